package com.lanrano.egov.pmgsy.lp;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * The device's location from a provider. Callers check that the provider is enabled and treat
 * null as "no fix yet".
 */
public class AppLocationService {

	private static final LocationListener LISTENER = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
		}
	};

	private final LocationManager locationManager;

	public AppLocationService(Activity activity) {
		locationManager = (LocationManager) activity.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public Location getLocation(String provider) {
		try {
			// Keeps the provider updating, so that later calls get a fresh fix.
			locationManager.requestLocationUpdates(provider, 1000, 0, LISTENER,
					Looper.getMainLooper());
			return locationManager.getLastKnownLocation(provider);
		} catch (SecurityException | IllegalArgumentException e) {
			return null;
		}
	}
}
