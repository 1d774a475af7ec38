package com.torrofen.bancoob;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

/**
 * Accepts the rider's ride requests: marks each active ("1") with the driver and the message the
 * rider's poll shows, and saves it; MapDirectionsCallback then opens the directions.
 */
class AcceptRequestCallback implements FindCallback<ParseObject> {
    final viewRiderLocation activity;

    AcceptRequestCallback(viewRiderLocation activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseObject> objects, ParseException e) {
        if (e == null) {
            if (objects.size() > 0) {
                for (ParseObject request : objects) {
                    request.put("ativo", "1");
                    request.put("driverUsername", activity.driverName);
                    request.put("mensagemrider", "Carona aceita: " + activity.driverName
                            + " Fone: " + ParseUser.getCurrentUser().getString("fone"));
                    request.saveInBackground(new MapDirectionsCallback(this));
                }
            }
        }
    }
}
