/*
 * Draws a car marker on the Home map for each user returned by a drivers query, using the user's
 * location geopoint as position, nome as title and destino as snippet. Each new marker's id is
 * recorded in Home.lastMarkerId and tagged "car" in Home.markerTypes, so code working with markers
 * can tell car markers apart from others.
 */
package com.torrofen.bancoob;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

class NearbyDriversCallback implements FindCallback<ParseUser> {
    final Home home;

    NearbyDriversCallback(Home home) {
        this.home = home;
    }

    @Override
    public void done(List<ParseUser> list, ParseException e) {
        addNearbyCars(list, e);
    }

    public void addNearbyCars(List<ParseUser> carList, ParseException ex) {
        // On a query error no markers are added; an empty list likewise adds none.
        if (ex != null) {
            return;
        }
        for (ParseObject car : carList) {
            String destination = car.getString("destino");
            String pname = car.getString("nome");
            // Each user in the list is expected to carry a location geopoint, since its
            // coordinates are read directly.
            Double latitude = car.getParseGeoPoint("location").getLatitude();
            Double longitude = car.getParseGeoPoint("location").getLongitude();

            if (latitude != null) {
                Marker carMarker = home.map.addMarker(new MarkerOptions()
                        .position(new LatLng(latitude, longitude))
                        .title(pname)
                        .snippet(destination)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.car)));

                // After the loop, lastMarkerId holds the id of the final marker added in this
                // pass.
                home.lastMarkerId = carMarker.getId();
                home.markerTypes.put(home.lastMarkerId, "car");
            }
        }
    }
}
