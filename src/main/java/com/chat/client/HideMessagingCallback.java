/*
 * Handles the hide-messaging reply. A failure is logged and, if an event listener is set, posted
 * as error code 14200. A success is parsed into a ChannelState and posted as onMessagingHidden.
 */
package com.chat.client;

import com.google.gson.JsonElement;
import com.chat.model.ChannelState;

class HideMessagingCallback implements ResultCallback {
    final ChatClient client;

    HideMessagingCallback(ChatClient client) {
        this.client = client;
    }

    @Override
    public void onResult(JsonElement json, ChatException error) {
        if (error != null) {
            error.printStackTrace();
            System.err.println("Fail to hide messaging: " + error.getMessage());
            if (client.eventListener != null) {
                client.post(new HideMessagingFailNotifier(this));
            }
        } else {
            // The reply is parsed before the listener check, so parsing runs even when no listener
            // is attached.
            ChannelState result = ChannelState.fromJson(json);
            if (client.eventListener != null) {
                client.post(new HideMessagingSuccessNotifier(this, result));
            }
        }
    }
}
