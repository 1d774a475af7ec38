/*
 * Attaches the requester's geopoint, given at construction, to every ride request row a query
 * finds and saves each row in the background.
 */
package com.torrofen.bancoob;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.util.List;

class RequesterLocationCallback implements FindCallback<ParseObject> {
    final Home home;
    final ParseGeoPoint location;

    RequesterLocationCallback(Home home, ParseGeoPoint location) {
        this.home = home;
        this.location = location;
    }

    @Override
    public void done(List<ParseObject> parseObjects, ParseException e) {
        attachLocation(parseObjects, e);
    }

    public void attachLocation(List<ParseObject> parseObjects, ParseException e) {
        if (e == null) {
            // Saves run without a callback and are not awaited; on a query error or an empty
            // result nothing is written.
            if (parseObjects.size() > 0) {
                for (ParseObject rideRequest : parseObjects) {
                    // add requester location to request object
                    rideRequest.put("requesterLocation", location);
                    rideRequest.saveInBackground();
                }
            }
        }
    }
}
