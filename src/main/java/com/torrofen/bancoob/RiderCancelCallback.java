/*
 * Takes the rider objects found by a Parse query and marks each one inactive by setting ativo to
 * "0" and saving it in the background.
 */
package com.torrofen.bancoob;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class RiderCancelCallback implements FindCallback<ParseObject> {

    final Home.riderButtonListener listener;

    RiderCancelCallback(Home.riderButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void done(List<ParseObject> riders, ParseException e) {
        deactivateRiders(riders, e);
    }

    public void deactivateRiders(List<ParseObject> riders, ParseException e) {
        // Nothing changes on a query error or an empty list. The saves are started one after
        // another, without waiting for any of them to finish.
        if(e == null && riders.size()>0){
            for (ParseObject rider : riders){
                rider.put("ativo", "0");
                rider.saveInBackground();
            }
        }
    }
}
