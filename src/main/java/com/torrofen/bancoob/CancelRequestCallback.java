package com.torrofen.bancoob;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * Cancels the ride: deletes every ride request of the user that the query found.
 */
class CancelRequestCallback implements FindCallback<ParseObject> {
    final Home home;

    CancelRequestCallback(Home home) {
        this.home = home;
    }

    @Override
    public void done(List<ParseObject> objects, ParseException e) {
        if (e == null) {
            if (objects.size() > 0) {
                for (ParseObject request : objects) {
                    request.deleteInBackground();
                }
            }
        }
    }
}
