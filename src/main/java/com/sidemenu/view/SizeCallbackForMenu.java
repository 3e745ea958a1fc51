package com.sidemenu.view;

import android.widget.Button;

/**
 * Sizes the side menu so that the menu button stays in sight beside it.
 */
public class SizeCallbackForMenu {
	Button btnSlide;
	int btnWidth;

	public SizeCallbackForMenu(Button btnSlide) {
		this.btnSlide = btnSlide;
	}

	public void onGlobalLayout() {
		btnWidth = btnSlide.getMeasuredWidth();
	}

	public void getViewSize(int idx, int w, int h, int[] dims) {
		dims[0] = idx == 0 ? w - btnWidth : w;
		dims[1] = h;
	}
}
