package com.sidemenu.view;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Slides the side menu open, or shut when it is open.
 */
public class ClickListenerForScrolling implements OnClickListener {
	HorizontalSlideMenu scrollView;
	View menu;

	public ClickListenerForScrolling(HorizontalSlideMenu scrollView, View menu) {
		this.scrollView = scrollView;
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		int menuWidth = menu.getMeasuredWidth();
		scrollView.scrollTo(scrollView.getScrollX() < menuWidth ? menuWidth : 0, 0);
	}
}
