// Stand-in for Google Maps (play-services-maps, not served here): only the members the app uses.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private GoogleMap map;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void getMapAsync(OnMapReadyCallback callback) {
		if (map == null)
			map = new GoogleMap(this);
		callback.onMapReady(map);
	}
}
