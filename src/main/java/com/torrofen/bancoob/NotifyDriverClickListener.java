/*
 * Dialog button handler that fills in a ride request object with the current user's username, the
 * chosen driver and a message built from the requester's name and phone, then saves it in the
 * background. The save result goes to NotificationSaveCallback with the same Home activity.
 */
package com.torrofen.bancoob;

import android.content.DialogInterface;

import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseUser;

class NotifyDriverClickListener implements DialogInterface.OnClickListener {
    final Home home;
    final ParseObject requestObject;
    final String driverName;
    final String requesterName;

    NotifyDriverClickListener(Home home,
                              ParseObject requestObject, String driverName, String requesterName) {
        this.home = home;
        this.requestObject = requestObject;
        this.driverName = driverName;
        this.requesterName = requesterName;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The phone is read from the current user's fone field and kept in Home.userPhone before
        // going into the message; a user must be logged in with that field set.
        home.userPhone = ParseUser.getCurrentUser().get("fone").toString();

        requestObject.put("username", ParseUser.getCurrentUser().getUsername());
        requestObject.put("driver", driverName);
        requestObject.put("mensagem", "Carona solicitada: " +
                requesterName +  " Fone: " +home.userPhone);
        // Public read and write access lets users other than the one saving it, such as the named
        // driver, read and update this object.
        ParseACL parseACL = new ParseACL();
        parseACL.setPublicWriteAccess(true);
        parseACL.setPublicReadAccess(true);
        requestObject.setACL(parseACL);
        requestObject.saveInBackground(new NotificationSaveCallback(home));
    }
}
