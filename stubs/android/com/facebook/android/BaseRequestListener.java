// Stand-in for the old Facebook Android SDK's sample BaseRequestListener, which can't be had here.
// Subclasses give onComplete; failures are only logged.
package com.facebook.android;

import android.util.Log;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
	public abstract void onComplete(String response);

	public void onFacebookError(FacebookError e) {
		Log.w("Facebook", "request failed", e);
	}
}
