package com.torrofen.bancoob;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.parse.ParseQuery;
import com.parse.ParseUser;

public class Home$switchButtonListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String currentUserName = ParseUser.getCurrentUser().getString("nome");
        ParseQuery query = new ParseQuery("notificacao");
        query.whereEqualTo("driver", currentUserName);
        query.findInBackground(new SwitchCallback(this));
    }
}
