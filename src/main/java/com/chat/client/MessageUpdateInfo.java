/*
 * Parses the payload of an MCUP socket line into a channel id and a message-update flag.
 * handleIncoming uses these to choose between a summary load of a cached channel and a full
 * channel load.
 */
package com.chat.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MessageUpdateInfo {
    private long channelId;
    private boolean messageUpdate;
    private JsonObject payload;

    protected MessageUpdateInfo() {
    }

    public long getChannelId() {
        return channelId;
    }

    public boolean isMessageUpdate() {
        return messageUpdate;
    }

    /**
     * Returns null rather than throwing when the payload is not an object or lacks either field.
     * Example: {"channel_id": 42, "message_update": true} gives id 42 with the flag true.
     */
    public static MessageUpdateInfo parse(JsonElement json) {
        MessageUpdateInfo messageUpdateInfo = new MessageUpdateInfo();
        try {
            JsonObject payload = json.getAsJsonObject();
            messageUpdateInfo.payload = payload;
            messageUpdateInfo.channelId = payload.get("channel_id").getAsLong();
            messageUpdateInfo.messageUpdate = payload.get("message_update").getAsBoolean();
        } catch (Exception e) {
            e.printStackTrace();
            messageUpdateInfo = null;
        }

        return messageUpdateInfo;
    }
}
