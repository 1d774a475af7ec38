/*
 * Opens viewRiderLocation for the tapped request. It passes the requester's name and location,
 * taken from viewRequests' lists by row position, along with this device's last known location.
 */
package com.torrofen.bancoob;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;

class RequestItemClickListener implements AdapterView.OnItemClickListener {
	final viewRequests activity;

	RequestItemClickListener(viewRequests activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		// get the current location of this device
		this.activity.locationManager = (LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE);
		// With enabledOnly set to false, the chosen provider may be disabled, and then its last
		// known location can be null.
		this.activity.provider = this.activity.locationManager.getBestProvider(new Criteria(), false);

		Location lastLocation = this.activity.locationManager.getLastKnownLocation(this.activity.provider);

		// Without a last known fix the tap does nothing.
		if (lastLocation != null) {

			// Hands the fix to the activity's updateLocation before starting the next screen.
			this.activity.updateLocation(lastLocation);
			Intent intent = new Intent(this.activity.getApplicationContext(), viewRiderLocation.class);

			// requesterNames, latitudes and longitudes must stay index-aligned with the list's
			// rows for position to pick the right request.
			intent.putExtra("username", this.activity.requesterNames.get(position));
			intent.putExtra("latitude", this.activity.latitudes.get(position));
			intent.putExtra("longitude", this.activity.longitudes.get(position));
			intent.putExtra("userLatitude", lastLocation.getLatitude());
			intent.putExtra("userLongitude", lastLocation.getLongitude());

			this.activity.startActivity(intent);
		}
	}
}
