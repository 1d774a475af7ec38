/*
 * Hands the parsed profiles to the listener if one is present, then clears the query's loading
 * flag in either case so that isLoading returns false again.
 */
package com.chat.client;

import java.util.ArrayList;

class UserListSuccessNotifier implements Runnable {
    final UserListCallback callback;
    final ArrayList users;

    UserListSuccessNotifier(UserListCallback callback, ArrayList list) {
        this.callback = callback;
        this.users = list;
    }

    @Override
    public void run() {
        if (this.callback.listener != null) {
            this.callback.listener.onUsers(this.users);
        }
        this.callback.query.setLoading(false);
    }
}
