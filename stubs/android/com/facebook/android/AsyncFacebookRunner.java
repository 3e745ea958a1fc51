// Stand-in for the old Facebook Android SDK (com.facebook.android), which can't be had here.
// Nobody is signed in, so every request fails at once, on the calling thread.
package com.facebook.android;

import android.os.Bundle;

public class AsyncFacebookRunner {
	public interface RequestListener {
		void onComplete(String response);

		void onFacebookError(FacebookError e);
	}

	/**
	 * Unlike the SDK, facebook is not kept.
	 */
	public AsyncFacebookRunner(Facebook facebook) {
	}

	public void request(String graphPath, Bundle params, String httpMethod, RequestListener listener) {
		listener.onFacebookError(new FacebookError("Facebook is not available: cannot " + httpMethod + " " + graphPath));
	}
}
