// Stand-in for Google Play services (maps), which can't be had here.
// Always reports that Play services are available.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
	private GooglePlayServicesUtil() {
	}

	// 0 means success.
	public static int isGooglePlayServicesAvailable(Context context) {
		return 0;
	}
}
