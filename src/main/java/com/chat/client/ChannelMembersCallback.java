/*
 * Runs after the login that updateMembers starts while the client is queueing. On success queueing
 * is already false, so calling updateMembers again sends the invite straight to the transport. A
 * failed login drops the request without any notice.
 */
package com.chat.client;

import com.google.gson.JsonElement;

import java.util.Collection;

class ChannelMembersCallback implements ResultCallback {
    final ChatClient client;
    final String channelUrl;
    final Collection members;

    ChannelMembersCallback(ChatClient mainClass, String channelUrl, Collection members) {
        this.client = mainClass;
        this.channelUrl = channelUrl;
        this.members = members;
    }

    @Override
    public void onResult(JsonElement jsonElement, ChatException exception) {
        if (exception == null) {
            this.client.updateMembers(this.channelUrl, this.members);
        }
    }
}
