package com.torrofen.bancoob;

import android.os.Bundle;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * An activity that displays a Google map.
 */
public class MapsActivity extends android.support.v4.app.FragmentActivity implements com.google.android.gms.maps.OnMapReadyCallback {
    /**
     * Set once the map callback fires; it stays null until then.
     */
    private com.google.android.gms.maps.GoogleMap map;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
        .getMapAsync(this); 
    }
    

    /**
     * Called when the map is ready; keeps a reference to it.
     */

	@Override
	public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
		// The map is only stored here; no markers or camera are set.
		map = googleMap;
		
	}
    
    
}
