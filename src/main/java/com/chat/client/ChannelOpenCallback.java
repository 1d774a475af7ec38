/*
 * Holds the client and channel URL so that a successful request reply triggers client.endMessaging
 * for that channel. The reply's JSON body is not inspected.
 */
package com.chat.client;

import com.google.gson.JsonElement;

/**
 * Ends messaging only when the request succeeds.
 */
class ChannelOpenCallback implements ResultCallback {
    final ChatClient client;
    final String channelUrl;

    ChannelOpenCallback(ChatClient client, String channelUrl) {
        this.client = client;
        this.channelUrl = channelUrl;
    }

    @Override
    public void onResult(JsonElement json, ChatException e) {
        if (e == null) {
            client.endMessaging(channelUrl);
        }
    }
}
