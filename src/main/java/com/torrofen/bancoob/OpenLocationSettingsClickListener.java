/*
 * Dialog button handler that opens the system location source settings screen from the Home
 * activity, so the user can switch on a location provider.
 */
package com.torrofen.bancoob;

import android.content.DialogInterface;
import android.content.Intent;

class OpenLocationSettingsClickListener implements DialogInterface.OnClickListener {
    final Home home;

    OpenLocationSettingsClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent gpsOptionsIntent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        home.startActivity(gpsOptionsIntent);
    }
}
