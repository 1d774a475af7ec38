package com.chat.client;

import com.google.gson.JsonElement;

/**
 * Deletes the channel key only on success; errors are dropped silently.
 */
class ChannelCloseCallback implements ResultCallback {
    final ChatClient client;
    final String channelKey;

    ChannelCloseCallback(ChatClient client, String channelKey) {
        this.client = client;
        this.channelKey = channelKey;
    }

    @Override
    public void onResult(JsonElement json, ChatException e) {
        if (e == null) {
            client.deleteChannel(channelKey);
        }
    }
}
