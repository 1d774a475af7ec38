package com.torrofen.bancoob;

import android.view.View;

class FabClickListener implements View.OnClickListener {
    final Home home;

    FabClickListener(Home home) {
        this.home = home;
    }

    /**
     * Requests a ride, or cancels the one already requested.
     */
    public void onClick(View view) {

        this.home.sendRideRequest();
    }
}
