/*
 * Handles one page of the user-list reply. It stores the server's token and next page on the query
 * for the following load, converts each users entry into a UserProfile, and posts a success or
 * failure notifier, both of which clear the query's loading flag.
 */
package com.chat.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.chat.model.UserProfile;

import java.util.ArrayList;

class UserListCallback implements ResultCallback {
    final UserListQuery query;
    final UserListListener listener;

    UserListCallback(UserListQuery query, UserListListener listener) {
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void onResult(JsonElement response, ChatException e) {
        if (e != null) {
            this.query.client.post(new UserListFailNotifier(this, e));
            return;
        }
        JsonObject json = response.getAsJsonObject();
        // The token and next page are written before notifying, so hasNext already reflects this
        // reply when the listener runs. A next of 0 or less ends paging.
        this.query.token = json.get("token").getAsString();
        this.query.nextPage = json.get("next").getAsInt();
        JsonArray arr = json.get("users").getAsJsonArray();
        ArrayList<UserProfile> list = new ArrayList<UserProfile>();
        for (int i = 0; i < arr.size(); i++) {
            list.add(UserProfile.fromJson(arr.get(i)));
        }
        this.query.client.post(new UserListSuccessNotifier(this, list));
    }
}
