package com.chat.client;

import com.a.a.b.a.a.a.v;

/**
 * Leaves the channel locally only after the server call succeeds.
 */
class ChannelLeaveCallback implements ResultCallback {
    final ChatClient client;
    final String channelUrl;

    ChannelLeaveCallback(ChatClient client, String channelUrl) {
        this.client = client;
        this.channelUrl = channelUrl;
    }

    @Override
    public void onResult(v json, ChatException e) {
        if (e == null) {
            client.leaveChannel(channelUrl);
        }
    }
}
