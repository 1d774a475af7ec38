package com.torrofen.bancoob;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseUser;

/**
 * The app's start: connects Parse to the server named in the string resources and turns on the
 * automatic user, which the login and sign-up screens expect before anyone has logged in.
 */
public class BancoobApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.parse_server_url))
                .build());
        ParseUser.enableAutomaticUser();
    }
}
