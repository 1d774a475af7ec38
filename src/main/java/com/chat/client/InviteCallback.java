/*
 * Handles the invite reply for the channel URL given at construction. A failure is logged and
 * posted as error code 14150. A success is parsed into a ChannelState, and InviteResultNotifier
 * later decides which event it becomes.
 */
package com.chat.client;

import com.google.gson.JsonElement;
import com.chat.model.ChannelState;

class InviteCallback implements ResultCallback {
    final ChatClient client;
    final String channelUrl;

    InviteCallback(ChatClient client, String channelUrl) {
        this.client = client;
        this.channelUrl = channelUrl;
    }

    @Override
    public void onResult(JsonElement json, ChatException error) {
        if (error != null) {
            error.printStackTrace();
            System.err.println("Fail to invite: " + error.getMessage());
            if (client.eventListener != null) {
                client.post(new InviteFailNotifier(this));
            }
        } else {
            // The URL passed to the constructor is kept on this object so that the notifier can
            // compare it with the parsed result.
            ChannelState result = ChannelState.fromJson(json);
            if (client.eventListener != null) {
                client.post(new InviteResultNotifier(this, result));
            }
        }
    }
}
