/*
 * Periodic poll run on Home's handler: drivers query notificacao rows addressed to
 * Home.currentUserName and pass them to DriverMessageCallback, any other user queries Requests
 * rows by their own nome and passes them to RiderMessageCallback.
 */
package com.torrofen.bancoob;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

class RidePollRunnable implements Runnable {
    final Home home;

    RidePollRunnable(Home home) {
        this.home = home;
    }

    @Override
    public void run() {
        // Needs a logged-in user with riderOrDriver set; any value other than driver takes the
        // rider branch.
        if (ParseUser.getCurrentUser().getString("riderOrDriver").equals("driver")) {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("notificacao");
            query.whereEqualTo("driver",  home.currentUserName);
            query.findInBackground(new DriverMessageCallback(this));
        } else {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("Requests");

            query.whereEqualTo("requesterUsername", ParseUser.getCurrentUser().getString("nome"));
            query.findInBackground(new RiderMessageCallback(this));
        }
        // Reposts itself 30 * 1000 = 30000 ms later, so polling repeats for as long as this
        // runnable stays queued on the handler.
        home.handler.postDelayed(this, 30 * 1000);
    }
}
