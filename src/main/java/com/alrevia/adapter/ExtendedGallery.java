/*
 * A Gallery that can be frozen: while scrolling is disabled it consumes every touch event and
 * every left or right D-pad press without passing them on, and otherwise it behaves as the stock
 * widget.
 */
package com.alrevia.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class ExtendedGallery extends Gallery {

	/** When true, touch and left/right key scrolling are swallowed. */
	private boolean stuck = false;

	public ExtendedGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExtendedGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtendedGallery(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Returning true marks the event as handled, so Gallery never sees the drag or fling.
		if (stuck) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (stuck) {
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}

		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The flag is inverted into stuck, so passing false freezes the gallery.
	 */
	public void setScrollingEnabled(boolean enabled) {
		this.stuck = !enabled;
	}
}
