/*
 * Handles the outcome of saving a ride request. On success it switches the status text and button
 * icon to the waiting state, sets Home.rideRequested, saves a separate PediuAndroid object naming
 * the requester, and, if a last known location exists, starts Home's nearby request search with
 * it. On failure it only shows a toast asking to retry.
 */
package com.torrofen.bancoob;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.FloatingActionButton;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

class RequestRideCallback implements SaveCallback {
    final Home home;
    final TextView statusView;
    final FloatingActionButton requestButton;

    RequestRideCallback(Home home, TextView statusView, FloatingActionButton requestButton) {
        this.home = home;
        this.statusView = statusView;
        this.requestButton = requestButton;
    }

    @Override
    public void done(ParseException e) {
        handleSaveResult(e);
    }

    public void handleSaveResult(ParseException e) {
        if (e == null) {
            statusView.setText("Procurando Caroneiro...");
            requestButton.setImageResource(R.drawable.ic_thumb_down_white_24dp);
            home.rideRequested = true;
            ParseObject notification = new ParseObject("PediuAndroid");
            notification.put("requesterUsername", home.requesterName);
            notification.saveInBackground();
            // The location manager and provider are stored on Home so its location code can reuse
            // them; getBestProvider with false may pick a provider that is currently disabled.
            home.locationManager = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
            home.provider = home.locationManager.getBestProvider(new Criteria(), false);
            Location lastKnownLocation = home.locationManager.getLastKnownLocation(home.provider);
            // With no cached fix the nearby search is not started here.
            if (lastKnownLocation != null) {
                home.searchNearbyRequests(lastKnownLocation);
            }
        } else {
            Toast.makeText(home, "Carona não solicitada - Tente novamente!", Toast.LENGTH_LONG).show();
        }
    }
}
