/*
 * Applies a channel summary to a ChannelState already held in ChatClient's channel cache, changing
 * that cached object in place, then notifies the channel listener on the main thread. A failure is
 * only logged, so the cached state keeps its old values.
 */
package com.chat.client;

import com.chat.model.ChannelState;
import com.google.gson.JsonElement;

class ChannelLoadCallback implements ResultCallback {
    final ChatClient client;
    final ChannelState channelState;

    ChannelLoadCallback(ChatClient mainClass, ChannelState channelState) {
        this.client = mainClass;
        this.channelState = channelState;
    }

    @Override
    public void onResult(JsonElement jsonElement, ChatException exception) {
        if(exception != null) {
            exception.printStackTrace();
            System.err.println("Fail to load messaging channel: " + exception.getMessage());
        } else {
            this.channelState.setLastMessage(jsonElement.getAsJsonObject().get("last_message").getAsString());
            this.channelState.setUnreadCount(jsonElement.getAsJsonObject().get("unread_message_count").getAsInt());
            this.client.post(new ChannelUnreadTask(this));
        }

    }
}
