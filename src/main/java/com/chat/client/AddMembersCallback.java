/*
 * On a successful reply, passes the member collection captured at construction to
 * client.addMembers. Failures are ignored and nothing is reported.
 */
package com.chat.client;

import com.google.gson.JsonElement;

import java.util.Collection;

class AddMembersCallback implements ResultCallback {
    final Collection members;
    final ChatClient client;

    AddMembersCallback(ChatClient client, Collection list) {
        this.client = client;
        members = list;
    }

    @Override
    public void onResult(JsonElement json, ChatException e) {
        if (e == null) {
            client.addMembers(members);
        }
    }
}
