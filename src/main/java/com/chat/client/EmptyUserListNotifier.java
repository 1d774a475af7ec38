/*
 * Posted when a user list query has no next page. It hands the listener a fresh empty list, so the
 * caller still gets onUsers without any request being sent.
 */
package com.chat.client;

import com.chat.model.UserProfile;

import java.util.ArrayList;

class EmptyUserListNotifier implements Runnable {
    final UserListQuery query;
    final UserListListener listener;

    EmptyUserListNotifier(UserListQuery query, UserListListener listener) {
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void run() {
        ArrayList<UserProfile> list = new ArrayList<UserProfile>();
        if (this.listener != null) {
            this.listener.onUsers(list);
        }
    }
}
