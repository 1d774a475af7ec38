/*
 * Reads a channel event from JSON: required "channel_url", "channel_type" and "message" strings
 * plus a "user" object parsed as a Participant. The object is kept as payload.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ChannelEvent {
    private String channelUrl = "";
    private String channelType = "";
    private String message = "";

    private Participant sender;

    private JsonObject payload;

    public static ChannelEvent fromJson(JsonElement json) {
        return fromJson(json, true);
    }

    public static ChannelEvent fromJson(JsonElement json, boolean isVisible) {
        ChannelEvent channelEvent = new ChannelEvent();

        boolean parsed = true;
        try {
            JsonObject jsonObject = json.getAsJsonObject();

            channelEvent.payload = jsonObject;

            channelEvent.channelUrl = jsonObject.get("channel_url").getAsString();
            channelEvent.channelType = jsonObject.get("channel_type").getAsString();
            channelEvent.message = jsonObject.get("message").getAsString();

            // Participant.fromJson rethrows on a malformed or missing "user". That failure lands
            // in the catch here, and the event comes back null.
            channelEvent.sender = Participant.fromJson(jsonObject.get("user"));
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? channelEvent : null;
    }

    protected ChannelEvent() { }
}
