/*
 * Reports the outcome of ConfigurarActivity's profile save as a long toast; a null exception means
 * success, and any exception shows the retry message.
 */
package com.torrofen.bancoob;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Tells whether the profile was saved.
 */
class SaveProfileCallback implements SaveCallback {
    final ConfigurarActivity activity;

    SaveProfileCallback(ConfigurarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            // The activity serves only to reach the application context; this callback never
            // touches its views.
            Toast.makeText(this.activity.getApplication().getBaseContext(), "Seu perfil foi gravado!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity.getApplication().getBaseContext(), "Aconteceu um erro - Tente novamente!", Toast.LENGTH_LONG).show();
        }
    }
}
