package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

public class LocationListner {
	Activity activity;

	public LocationListner(Activity activity) {
		this.activity = activity;
	}

	/** Asks the settings' GPS toggle to switch the GPS on, where it is off. */
	public void turnGPSOn() {
		LocationManager lm = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);
		if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Intent poke = new Intent();
			poke.setClassName("com.android.settings",
					"com.android.settings.widget.SettingsAppWidgetProvider");
			poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
			poke.setData(Uri.parse("3"));
			activity.sendBroadcast(poke);
		}
	}
}
