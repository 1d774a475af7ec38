/*
 * Handles the full channel load that handleIncoming asks for when an update cannot be served from
 * the cache. The parsed state is cached by channel id, so later message updates for that channel
 * take the cheaper summary path. The state is then reported on the main thread, and failures are
 * only logged.
 */
package com.chat.client;

import com.chat.model.ChannelState;
import com.google.gson.JsonElement;

class ChannelDetailCallback implements ResultCallback {
    final ChatClient client;

    ChannelDetailCallback(ChatClient mainClass) {
        this.client = mainClass;
    }

    @Override
    public void onResult(JsonElement jsonElement, ChatException exception) {
        if(exception != null) {
            exception.printStackTrace();
            System.err.println("Fail to load messaging channel: " + exception.getMessage());
        } else {
            ChannelState channelState = ChannelState.fromJson(jsonElement);
            this.client.channelCache.put(channelState.getChannelId(), channelState);
            this.client.post(new ChannelAddedTask(this, channelState));
        }

    }
}
