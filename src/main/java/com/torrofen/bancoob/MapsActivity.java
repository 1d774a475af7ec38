package com.torrofen.bancoob;

import android.os.Bundle;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * An activity that displays a Google map.
 */
public class MapsActivity extends android.support.v4.app.aa implements com.google.android.gms.maps.g {
    /**
     * Set once the map callback fires; it stays null until then.
     */
    private com.google.android.gms.maps.c map;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        ((SupportMapFragment) f().a(R.id.map))
        .a((com.google.android.gms.maps.g) this); 
    }
    

    /**
     * Called when the map is ready; keeps a reference to it.
     */

	@Override
	public void a(com.google.android.gms.maps.c googleMap) {
		// The map is only stored here; no markers or camera are set.
		map = googleMap;
		
	}
    
    
}
