/*
 * Activity that lists ride requests near the user. On creation it shows a placeholder row, then
 * uses the best location provider's last fix plus ongoing updates; each fix is saved as the
 * current user's location and triggers a fetch of up to 100 Requests rows, handed with that point
 * to NearbyRequestsCallback. Row clicks go to RequestItemClickListener, and location updates stop
 * when the activity is destroyed.
 */
package com.torrofen.bancoob;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;

public class viewRequests extends android.support.v7.app.AppCompatActivity implements LocationListener {
    /**
     * Backing list of the adapter; changes to it show on screen only after the adapter is told the
     * data changed.
     */
    ArrayList<String> items;
    ArrayList<String> requesterNames;
    ArrayList<Double> latitudes;
    ArrayList<Double> longitudes;
    ArrayAdapter adapter;
    ListView listView;
    LocationManager locationManager;
    String provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_requests);

        listView = (ListView) findViewById(R.id.listView);
        items = new ArrayList<>();
        requesterNames = new ArrayList<>();
        latitudes = new ArrayList<>();
        longitudes = new ArrayList<>();

        // Placeholder row shown before any request has been loaded.
        items.add("Procurando nas Proximidades...");

        adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, items);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RequestItemClickListener(this));

        // get location manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        provider = locationManager.getBestProvider(new Criteria(), false);
        Location lastLocation = locationManager.getLastKnownLocation(provider);
        // Updates are requested at most every 400 ms and after a move of at least 1 m, each going
        // through onLocationChanged to updateLocation.
        locationManager.requestLocationUpdates(provider, 400, 1, this);

        // The cached fix gives an immediate first query; without one the list waits for the first
        // update.
        if (lastLocation != null) {
            updateLocation(lastLocation);
        }
    }

    /**
     * Called for the cached fix and for every update, so the stored user location and the Requests
     * query are refreshed on each fix.
     */
    public void updateLocation(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        ParseGeoPoint userLocation = new ParseGeoPoint(latitude, longitude);
        //save user location
        ParseUser.getCurrentUser().put("location", userLocation);
        ParseUser.getCurrentUser().saveInBackground();

        //find nearby requests
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Requests");
        // At most 100 rows come back; the query has no distance constraint, and the user's point
        // is passed to the callback alongside the rows.
        query.setLimit(100);
        query.findInBackground(new NearbyRequestsCallback(this, userLocation));
    }

    @Override
    public void onLocationChanged(Location location) {
        updateLocation(location);
    }


    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the updates registered in onCreate, so the location manager no longer calls back
        // into this destroyed activity.
        locationManager.removeUpdates(this);
    }
}
