/*
 * Parses a chat message JSON object. Base helpers set visibility, id and timestamp; then the text,
 * two required booleans, the "user" object as a Member, and the optional "data" and "tid" strings
 * are read, and the object is kept as payload. Any exception, including one rethrown by
 * Member.fromJson, returns null.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class UserMessage extends Message {
    private String message = "";
    private String data = "";
    private String tid;

    private Member sender;

    private JsonObject payload;

    private boolean opMessage;
    private boolean guestMessage;

    public static UserMessage fromJson(JsonElement json) {
        // The one-argument form treats the message as visible; ChannelState uses it for a
        // channel's last message.
        return fromJson(json, true);
    }

    public static UserMessage fromJson(JsonElement json, boolean isVisible) {
        UserMessage message = new UserMessage();

        boolean parsed = true;
        try {
            JsonObject jsonObject = json.getAsJsonObject();

            message.setVisible(isVisible);
            message.parseMessageId(jsonObject);
            message.parseTimestamp(jsonObject);

            message.payload = jsonObject;

            message.message = jsonObject.get("message").getAsString();
            message.opMessage = jsonObject.get("is_op_msg").getAsBoolean();
            message.guestMessage = jsonObject.get("is_guest_msg").getAsBoolean();

            message.sender = Member.fromJson(jsonObject.get("user"));
            message.data = jsonObject.has("data") ? jsonObject.get("data").getAsString() : "";
            // An absent "data" or "tid" becomes an empty string rather than null.
            message.tid = jsonObject.has("tid") ? jsonObject.get("tid").getAsString() : "";
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? message : null;
    }

    protected UserMessage() { }

    public String getMessage() {
        return message;
    }

    public String getSenderName() {
        // Returns "" when sender is null; the two getters below follow the same rule.
        return sender == null ? "" : sender.getName();
    }

    public String getSenderImage() {
        return sender == null ? "" : sender.getImage();
    }

    public String getSenderGuestId() {
        return sender == null ? "" : sender.getGuestId();
    }

    @Deprecated
    public boolean isOpMessage() {
        return this.opMessage;
    }
}
