/*
 * On a successful reply, calls client.leaveChannel with the channel URL captured at construction.
 * The JSON body is not used and errors are ignored.
 */
package com.chat.client;

import com.google.gson.JsonElement;

class ChannelLeaveCallback implements ResultCallback {
    final ChatClient client;
    final String channelUrl;

    ChannelLeaveCallback(ChatClient client, String channelUrl) {
        this.client = client;
        this.channelUrl = channelUrl;
    }

    @Override
    public void onResult(JsonElement json, ChatException e) {
        if (e == null) {
            client.leaveChannel(channelUrl);
        }
    }
}
