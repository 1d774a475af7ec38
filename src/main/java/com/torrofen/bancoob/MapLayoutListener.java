/*
 * Waits for the first global layout of the activity's relativeLayout, then reads the rider's and
 * driver's coordinates from the activity's intent. It redraws the map with two markers, the
 * driver's using the car icon, and places the camera at their midpoint at zoom 13.
 */
package com.torrofen.bancoob;

import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Once the layout is ready, shows the rider's and the driver's positions on the map.
 */
class MapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final viewRiderLocation activity;

    MapLayoutListener(viewRiderLocation activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Only the first layout pass is needed.
        activity.findViewById(R.id.relativeLayout).getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // A missing extra defaults to 0.0, so an absent position lands at latitude 0, longitude 0.
        double riderLatitude = activity.intent.getDoubleExtra("latitude", 0.0d);
        double riderLongitude = activity.intent.getDoubleExtra("longitude", 0.0d);
        double driverLatitude = activity.intent.getDoubleExtra("userLatitude", 0.0d);
        double driverLongitude = activity.intent.getDoubleExtra("userLongitude", 0.0d);
        LatLng riderLocation = new LatLng(riderLatitude, riderLongitude);
        LatLng driverLocation = new LatLng(driverLatitude, driverLongitude);

        // Clearing first leaves only these two markers on the map.
        activity.map.clear();
        activity.map.addMarker(new MarkerOptions()
                .position(riderLocation)
                .title("Local do Pedido"));
        activity.map.addMarker(new MarkerOptions()
                .position(driverLocation)
                .title("Sua Localização")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car)));

        // The camera goes between the two positions.
        LatLng center = new LatLng((riderLatitude + driverLatitude) / 2,
                (riderLongitude + driverLongitude) / 2);
        // Example: rider at (-23.0, -46.0) and driver at (-23.2, -46.4) give a center of (-23.1,
        // -46.2); the zoom level is fixed and does not depend on how far apart the two are.
        activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 13));
    }
}
