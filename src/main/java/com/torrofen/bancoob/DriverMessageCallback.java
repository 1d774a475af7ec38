/*
 * Receives the result of the driver's poll for notificacao rows and, for each row found, copies
 * its mensagem text into Home and shows a request notification there.
 */
package com.torrofen.bancoob;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class DriverMessageCallback implements FindCallback<ParseObject> {
    final RidePollRunnable poller;

    DriverMessageCallback(RidePollRunnable poller) {
        this.poller = poller;
    }

    @Override
    public void done(List<ParseObject> list, ParseException e) {
        handleDriverMessages(list, e);
    }

    public void handleDriverMessages(List<ParseObject> messages, ParseException e) {
        if (e == null) {
            // With several rows, Home.driverMessage is overwritten on each pass, so a notification
            // is raised per row but the field ends holding the last row's text; on a query error
            // or an empty list nothing happens.
            if (messages.size() > 0) {
                for (ParseObject ride : messages) {
                    poller.home.driverMessage = ride.getString("mensagem");
                    poller.home.showRequestNotification();
                }
            }
        }
    }
}
