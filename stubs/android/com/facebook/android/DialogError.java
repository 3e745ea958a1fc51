// Stand-in for the old Facebook Android SDK (com.facebook.android), which can't be had here.
// The error a sign-in dialog reports.
package com.facebook.android;

public class DialogError extends Exception {
	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
