// Stand-in for Google Play services maps, which can't be had here.
// A camera change made by CameraUpdateFactory: a zoom, and a target (null keeps the old one).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
