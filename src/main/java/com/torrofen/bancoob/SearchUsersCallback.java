/*
 * Places a car marker on the Home map for each user returned by a Parse query who has a location,
 * titled with the user's nome and with destino as its snippet. Each new marker's id is recorded in
 * Home.markerTypes as "car" through the owner's home reference.
 */
package com.torrofen.bancoob;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

class SearchUsersCallback implements FindCallback<ParseUser> {

    final SearchQueryListener owner;

    SearchUsersCallback(SearchQueryListener owner) {
        this.owner = owner;
    }

    @Override
    public void done(List<ParseUser> users, ParseException e) {
        addCarMarkers(users, e);
    }

    public void addCarMarkers(List<ParseUser> objects, ParseException e) {
        // A query error or a null list adds no markers.
        if (e != null || objects == null) {
            return;
        }
        for (ParseObject object : objects) {
            // Users without a location point are skipped, because the marker position needs both
            // coordinates.
            if (object.getParseGeoPoint("location") == null) {
                continue;
            }
            String profilePlace = object.getString("destino");
            String uName = object.getString("nome");
            // The geopoint is fetched again for each coordinate; it was already checked for null
            // above.
            Double locLat = object.getParseGeoPoint("location").getLatitude();
            Double locLon = object.getParseGeoPoint("location").getLongitude();
            if(locLat != null) {
                // Markers are added on top of any already on the map; nothing here removes earlier
                // car markers.
                com.google.android.gms.maps.model.Marker newMarker = owner.home.map.addMarker(
                        new MarkerOptions()
                                .position(new LatLng(locLat, locLon))
                                .title(uName)
                                .snippet(profilePlace)
                                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.car))
                );
                // Each added marker overwrites lastMarkerId, so only the last one stays there;
                // every marker is still recorded as "car" in markerTypes.
                owner.home.lastMarkerId = newMarker.getId();
                // add to the hash map of marker's tags: markerTypes
                owner.home.markerTypes.put(owner.home.lastMarkerId, "car");
            }
        }
    }



}
