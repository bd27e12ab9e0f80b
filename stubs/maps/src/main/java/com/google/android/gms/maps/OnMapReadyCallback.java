// Stand-in for Google Maps (play-services-maps, not served here): only the members the app uses.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
