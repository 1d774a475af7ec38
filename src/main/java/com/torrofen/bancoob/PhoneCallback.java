/*
 * Stores the fone value from a user query result into Home.driverPhone, which SendSmsClickListener
 * later uses as the SMS number.
 */
package com.torrofen.bancoob;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

class PhoneCallback implements FindCallback<ParseUser> {
    final Home home;

    PhoneCallback(Home home) {
        this.home = home;
    }

    @Override
    public void done(List<ParseUser> list, ParseException e) {
        readPhone(list, e);
    }

    public void readPhone(List<ParseUser> users, ParseException ex) {
        if (ex == null) {
            // If several users match, the last one's phone wins; on an error or an empty list
            // driverPhone is left unchanged.
            for ( ParseObject user : users) {
                home.driverPhone = user.getString("fone");
            }
        }
    }
}
