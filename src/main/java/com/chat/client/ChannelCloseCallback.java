/*
 * Captures a client and a channel URL so that a later successful reply triggers
 * client.hideMessaging for that channel. The JSON body of the reply is never read.
 */
package com.chat.client;

import com.google.gson.JsonElement;

/**
 * Hides messaging only on success; errors are dropped silently.
 */
class ChannelCloseCallback implements ResultCallback {
    final ChatClient client;
    final String channelUrl;

    ChannelCloseCallback(ChatClient client, String channelUrl) {
        this.client = client;
        this.channelUrl = channelUrl;
    }

    @Override
    public void onResult(JsonElement json, ChatException e) {
        if (e == null) {
            client.hideMessaging(channelUrl);
        }
    }
}
