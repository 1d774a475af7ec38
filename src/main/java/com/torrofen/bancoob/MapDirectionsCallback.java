/*
 * After a save finishes without error, opens a map directions view. Its destination is the
 * latitude and longitude extras of the viewRiderLocation intent, reached through
 * AcceptRequestCallback.
 */
package com.torrofen.bancoob;

import android.content.Intent;
import android.net.Uri;

import com.parse.ParseException;
import com.parse.SaveCallback;

class MapDirectionsCallback implements SaveCallback {
    final AcceptRequestCallback parent;

    MapDirectionsCallback(AcceptRequestCallback parent) {
        this.parent = parent;
    }

    public void done(ParseException e) {
        openMapDirections(e);
    }

    public void openMapDirections(ParseException e) {
        if (e == null) {
            // A missing extra defaults to 0.0, so the destination becomes 0.0,0.0.
            Intent directionsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + this.parent.activity.intent.getDoubleExtra("latitude", 0.0d) + "," + this.parent.activity.intent.getDoubleExtra("longitude", 0.0d)));
            this.parent.activity.startActivity(directionsIntent);
        }
    }
}
