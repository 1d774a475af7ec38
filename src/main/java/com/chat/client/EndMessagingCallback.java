/*
 * Handles the end-messaging reply. A failure is logged and, if an event listener is set, posted as
 * error code 14100. A success is parsed into a ChannelState and posted as onMessagingEnded.
 */
package com.chat.client;

import com.google.gson.JsonElement;
import com.chat.model.ChannelState;

class EndMessagingCallback implements ResultCallback {
    final ChatClient client;

    EndMessagingCallback(ChatClient client) {
        this.client = client;
    }

    @Override
    public void onResult(JsonElement json, ChatException error) {
        if (error != null) {
            error.printStackTrace();
            System.err.println("Fail to end messaging: " + error.getMessage());
            if (client.eventListener != null) {
                client.post(new EndMessagingFailNotifier(this));
            }
        } else {
            // The reply is parsed before the listener check, so parsing runs even when no listener
            // is attached.
            ChannelState result = ChannelState.fromJson(json);
            if (client.eventListener != null) {
                client.post(new EndMessagingSuccessNotifier(this, result));
            }
        }
    }
}
