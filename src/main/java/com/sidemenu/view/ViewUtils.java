package com.sidemenu.view;

import android.view.View;

public class ViewUtils {

	/** Shuts the side menu when it is open. */
	public void HandleSideMenu(HorizontalSlideMenu scrollView, View menu) {
		int menuWidth = menu.getMeasuredWidth();
		if (scrollView.getScrollX() < menuWidth) {
			scrollView.scrollTo(menuWidth, 0);
		}
	}
}
