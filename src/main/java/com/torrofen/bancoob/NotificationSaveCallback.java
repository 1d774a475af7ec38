/*
 * Answers a background save made for Home with a long toast: a success message when no exception
 * came back, a retry message otherwise.
 */
package com.torrofen.bancoob;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Tells the rider whether the notification for the driver was saved.
 */
class NotificationSaveCallback implements SaveCallback {
    final Home home;

    NotificationSaveCallback(Home home) {
        this.home = home;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            // The toast uses the application's base context, not the Home activity itself.
            Toast.makeText(home.getApplication().getBaseContext(),
                    "Notificação enviada - Aguarde contato!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(home.getApplication().getBaseContext(),
                    "Notificação não enviada - Tente novamente!", Toast.LENGTH_LONG).show();
        }
    }
}
