// Stand-in for the old Facebook Android SDK (com.facebook.android), which can't be had here.
// It signs nobody in and never touches the network.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;

public class Facebook {
	public static final int FORCE_DIALOG_AUTH = -1;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return false;
	}

	// Fails at once, on the calling thread.
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		listener.onError(new DialogError("Facebook sign-in is not available (app " + appId + ")"));
	}

	public String request(String graphPath) throws MalformedURLException, IOException {
		throw new IOException("Facebook is not available: cannot request " + graphPath);
	}

	// There is no session to end, so this just returns.
	public String logout(Context context) throws MalformedURLException, IOException {
		return "true";
	}
}
