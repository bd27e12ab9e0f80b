// Stand-in for Google Maps (play-services-maps, not served here): a marker icon by drawable id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
