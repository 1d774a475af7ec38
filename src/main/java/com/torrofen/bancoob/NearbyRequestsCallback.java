package com.torrofen.bancoob;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.util.List;

/**
 * Fills the driver's request list: one row per ride request with the requester and the distance
 * from the driver's location. The requester names and coordinates are added in the same order as
 * the rows, because RequestItemClickListener reads them by the clicked position.
 */
class NearbyRequestsCallback implements FindCallback<ParseObject> {
    final viewRequests activity;
    final ParseGeoPoint userLocation;

    NearbyRequestsCallback(viewRequests activity, ParseGeoPoint userLocation) {
        this.activity = activity;
        this.userLocation = userLocation;
    }

    @Override
    public void done(List<ParseObject> objects, ParseException e) {
        if (e == null) {
            if (objects.size() > 0) {
                // The "Procurando nas Proximidades..." row and the previous results go.
                activity.items.clear();
                activity.requesterNames.clear();
                activity.latitudes.clear();
                activity.longitudes.clear();

                for (ParseObject request : objects) {
                    ParseGeoPoint requesterLocation = request.getParseGeoPoint("requesterLocation");
                    // A request gets its location after it is saved; until then it has no row.
                    if (requesterLocation != null) {
                        String requesterName = request.getString("requesterUsername");
                        double distance = (double) Math.round(userLocation.distanceInKilometersTo(requesterLocation) * 10) / 10;

                        activity.items.add(requesterName + " - " + distance + " km");
                        activity.requesterNames.add(requesterName);
                        activity.latitudes.add(requesterLocation.getLatitude());
                        activity.longitudes.add(requesterLocation.getLongitude());
                    }
                }
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
