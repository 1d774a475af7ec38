/*
 * Handles the rider's poll result: for each matching Requests row it copies mensagemrider into
 * Home.riderMessage and shows a rider notification when that row's ativo field is the string "1".
 */
package com.torrofen.bancoob;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class RiderMessageCallback implements FindCallback<ParseObject> {
    final RidePollRunnable poller;

    RiderMessageCallback(RidePollRunnable poller) {
        this.poller = poller;
    }

    @Override
    public void done(List<ParseObject> list, ParseException e) {
        handleRiderMessages(list, e);
    }

    public void handleRiderMessages(List<ParseObject> messages, ParseException e) {
        if (e == null) {
            if (messages.size() > 0) {
                for (ParseObject ride : messages) {
                    poller.home.riderMessage = ride.getString("mensagemrider");
                    // riderMessage is set even for rows that are not active, so after the loop it
                    // holds the last row's text; each row must have ativo set for this comparison.
                    if (ride.getString("ativo").equals("1")) {
                        poller.home.showRiderNotification();
                    }
                }
            }
        }
    }
}
