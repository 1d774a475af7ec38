package com.torrofen.bancoob;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * The driver's "Ok" on the notification: deletes the notificacao objects found, so the next poll
 * does not notify again.
 */
class SwitchCallback implements FindCallback<ParseObject> {
    final Home.switchButtonListener listener;

    SwitchCallback(Home.switchButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void done(List<ParseObject> objects, ParseException e) {
        if (e == null) {
            if (objects.size() > 0) {
                for (ParseObject notification : objects) {
                    notification.deleteInBackground();
                }
            }
        }
    }
}
