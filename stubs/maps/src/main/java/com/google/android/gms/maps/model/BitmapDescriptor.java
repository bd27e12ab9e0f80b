// Stand-in for Google Maps (play-services-maps, not served here): a marker icon (the plain map draws no icons).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
