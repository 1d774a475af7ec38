/*
 * Activity where a driver views one rider's request on a map and can accept it; the rider's
 * username arrives in the launching intent's username extra. Accepting saves an AceitouAndroid
 * object naming the driver and looks up that rider's Requests rows for AcceptRequestCallback. Once
 * the map is ready it is stored and, if a last known location exists, a MapLayoutListener is
 * attached to the main layout.
 */
package com.torrofen.bancoob;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class viewRiderLocation extends FragmentActivity implements
        LocationListener, OnMapReadyCallback {
    LocationManager locationManager;
    String provider;
    GoogleMap map;
    Intent intent;
    String driverName;

    /**
     * Starts a new viewRequests activity instead of finishing this one, so this screen stays on
     * the back stack.
     */
    public void back(View view) {
        startActivity(new Intent(getApplicationContext(), viewRequests.class));
    }

    public void acceptRequest(View view) {
        // The driver name is read from the current user's nome field and kept in driverName, where
        // AcceptRequestCallback can reach it through this activity.
        driverName = ParseUser.getCurrentUser().getString("nome");
        ParseObject notification = new ParseObject("AceitouAndroid");
        notification.put("driverUsername", driverName);
        notification.saveInBackground();

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Requests");

        // intent must already be set, which onCreate does before the accept button's listener is
        // attached.
        query.whereEqualTo("requesterUsername", intent.getStringExtra("username"));
        query.findInBackground(new AcceptRequestCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_rider_location);
        // Stored before the map or the accept button can use it.
        intent = getIntent();
        setupLayout();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        FloatingActionButton acceptRequest = (FloatingActionButton) findViewById(R.id.acceptRequest);
        acceptRequest.setOnClickListener(new AcceptButtonClickListener(this));
    }

    private void setupLayout() {
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Reads the intent again; it is the same launching intent as in onCreate unless another
        // one has been set.
        intent = getIntent();

        map = googleMap;

        // get location manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Passing false lets getBestProvider return a provider even when it is disabled.
        provider = locationManager.getBestProvider(new Criteria(), false);


        Location location = locationManager.getLastKnownLocation(provider);

        // Without a cached fix no layout listener is added, so MapLayoutListener never runs for
        // this map.
        if ( location != null) {

            final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

            // Registered on the global layout observer so it runs once the layout has been laid
            // out.
            mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MapLayoutListener(this));
        }
    }
}
