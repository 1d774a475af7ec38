/*
 * Parses a broadcast JSON object the same way as the other message types. Base helpers fill
 * visibility, id and timestamp, then the required "message" string and the optional "data" string
 * are read.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BroadcastMessage extends Message {
    private String message = "";
    private String data = "";

    private JsonObject payload;

    /**
     * Returns null on any exception, such as a missing "message"; an absent "data" leaves an empty
     * string rather than failing.
     */
    public static BroadcastMessage fromJson(JsonElement json, boolean isVisible) {
        BroadcastMessage message = new BroadcastMessage();

        boolean parsed = true;
        try {
            JsonObject jsonObject = json.getAsJsonObject();

            message.setVisible(isVisible);
            message.parseMessageId(jsonObject);
            message.parseTimestamp(jsonObject);

            message.payload = jsonObject;

            message.message = jsonObject.get("message").getAsString();
            message.data = jsonObject.has("data") ? jsonObject.get("data").getAsString() : "";
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? message : null;
    }

    protected BroadcastMessage() { }

    public String getMessage() {
        return this.message;
    }
}
