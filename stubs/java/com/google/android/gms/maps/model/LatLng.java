// A plain stand-in for Google Maps, which needs Google Play services that no machine here has.
// It keeps only what the app calls, plus what a test needs to reach the markers.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
