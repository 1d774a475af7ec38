package com.torrofen.bancoob;

import android.view.View;

class FabClickListener implements View.OnClickListener {
    final Home home;

    FabClickListener(Home home) {
        this.home = home;
    }

    /**
     * Each click sends another ride request.
     */
    public void onClick(View view) {

        this.home.sendRideRequest();
    }
}
