package com.chat.client;

import com.a.a.b.a.a.a.t;
import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;
import com.chat.model.UserProfile;

import java.util.ArrayList;

/**
 * Updates the query's paging state from the reply, then posts the parsed profiles.
 */
class UserListCallback implements ResultCallback {
    final UserListQuery query;
    final UserListListener listener;

    UserListCallback(UserListQuery query, UserListListener listener) {
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void onResult(v response, ChatException e) {
        // On error, token and nextPage stay unchanged, so a retry requests the same page.
        if (e != null) {
            this.query.client.post(new UserListFailNotifier(this, e));
            return;
        }
        y json = response.l();
        // Paging state is stored before posting, so hasNext() is current when onUsers runs.
        this.query.token = json.b("token").c();
        this.query.nextPage = json.b("next").f();
        t arr = json.b("users").m();
        ArrayList<UserProfile> list = new ArrayList<UserProfile>();
        for (int i = 0; i < arr.a(); i++) {
            list.add(UserProfile.fromJson(arr.a(i)));
        }
        this.query.client.post(new UserListSuccessNotifier(this, list));
    }
}
