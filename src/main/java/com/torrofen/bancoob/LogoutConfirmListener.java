package com.torrofen.bancoob;

import android.content.DialogInterface;
import android.content.Intent;

import com.parse.ParseUser;

/**
 * Dialog button handler that logs the user out, opens the login screen and closes Home.
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final Home home;

    LogoutConfirmListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ParseUser.logOut();
        Intent intent = new Intent(home.getApplicationContext(), MainLogar.class);
        home.startActivity(intent);
        home.finish();
    }
}
