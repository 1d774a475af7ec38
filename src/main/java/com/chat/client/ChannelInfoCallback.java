/*
 * Completes the channel-info step of ChatClient.connectSince. On success it stores the channel,
 * clears the pending flag and calls connectSince again with the same timestamp, which now goes on
 * to open the socket. On failure it logs and, when a listener is set, posts an error task.
 */
package com.chat.client;

import com.chat.model.Channel;
import com.google.gson.JsonElement;

class ChannelInfoCallback implements ResultCallback {
    final ChatClient client;
    final long timestamp;

    ChannelInfoCallback(ChatClient mainClass, long lastTimestamp) {
        this.client = mainClass;
        this.timestamp = lastTimestamp;
    }

    @Override
    public void onResult(JsonElement jsonElement, ChatException exception) {
        if (exception != null) {
            exception.printStackTrace();
            System.err.println("Fail to get channel info: " + exception.getMessage());
            if (this.client.eventListener != null) {
                this.client.post(new ChannelInfoErrorTask(this));
            }
        } else {
            this.client.currentChannel = Channel.fromJson(jsonElement);
            // This must be cleared before connectSince is re-entered, or connectSince would fetch
            // the channel info again.
            this.client.channelInfoPending = false;
            this.client.connectSince(this.timestamp);
        }
    }
}
