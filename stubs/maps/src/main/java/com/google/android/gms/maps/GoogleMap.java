// Stand-in for Google Maps (play-services-maps, not served here): keeps the markers added and the
// camera moved, and redraws its plain view; no tiles.
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
	private final List<MarkerOptions> markers = new ArrayList<>();
	private CameraPosition cameraPosition;
	private final View view;

	GoogleMap(View view) {
		this.view = view;
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
		view.invalidate();
	}

	public void clear() {
		markers.clear();
		view.invalidate();
	}

	public void moveCamera(CameraUpdate update) {
		cameraPosition = update.position;
		view.invalidate();
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	/** The markers shown, in the order added (the real API gives no such list). */
	public List<MarkerOptions> getMarkers() {
		return new ArrayList<>(markers);
	}

	View view() {
		return view;
	}
}
