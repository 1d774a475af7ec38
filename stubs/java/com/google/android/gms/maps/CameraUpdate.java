// A plain stand-in for Google Maps, which needs Google Play services that no machine here has.
// It keeps only what the app calls, plus what a test needs to reach the markers.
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
