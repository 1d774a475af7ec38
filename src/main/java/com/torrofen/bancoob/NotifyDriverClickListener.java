package com.torrofen.bancoob;

import android.content.DialogInterface;

import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseUser;

class NotifyDriverClickListener implements DialogInterface.OnClickListener {
    final Home home;
    final ParseObject requestObject;
    final String driverName;
    final String requestText;

    NotifyDriverClickListener(Home home,
                              ParseObject requestObject, String driverName, String requestText) {
        this.home = home;
        this.requestObject = requestObject;
        this.driverName = driverName;
        this.requestText = requestText;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        home.statusText = ParseUser.getCurrentUser().get("fone").toString();

        requestObject.put("username", ParseUser.getCurrentUser().getUsername());
        requestObject.put("driver", driverName);
        requestObject.put("mensagem", "Carona solicitada: " +
                requestText +  " Fone: " +home.statusText);
        ParseACL parseACL = new ParseACL();
        parseACL.setPublicWriteAccess(true);
        parseACL.setPublicReadAccess(true);
        requestObject.setACL(parseACL);
        requestObject.saveInBackground(new NotificationSaveCallback(home));
    }
}
