// Stand-in for the old Facebook Android SDK's sample SessionStore, which can't be had here.
// There is never a session, so nothing is saved or restored.
package com.facebook.android;

import android.content.Context;

public final class SessionStore {
	private SessionStore() {
	}

	public static boolean save(Facebook session, Context context) {
		return false;
	}

	public static boolean restore(Facebook session, Context context) {
		return false;
	}

	public static void clear(Context context) {
	}
}
