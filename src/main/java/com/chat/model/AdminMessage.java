/*
 * Turns a system message's JSON object into an AdminMessage. The Message base helpers first set
 * visibility, message id and timestamp; then the required "message" text and the optional integer
 * "cat" are read, and the whole object is kept as payload.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AdminMessage extends Message {
    private String message = "";
    private int category;

    private JsonObject payload;

    /**
     * A missing "message", a non-object input or a non-numeric "cat" throws inside the try. The
     * exception is printed and the method returns null, so callers must check for null.
     */
    public static AdminMessage fromJson(JsonElement json, boolean isVisible) {
        AdminMessage message = new AdminMessage();

        boolean parsed = true;
        try {
            JsonObject jsonObject = json.getAsJsonObject();

            message.setVisible(isVisible);
            message.parseMessageId(jsonObject);
            message.parseTimestamp(jsonObject);

            message.payload = jsonObject;

            message.message = jsonObject.get("message").getAsString();
            message.category = jsonObject.has("cat") ? jsonObject.get("cat").getAsInt() : 0;
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? message : null;
    }

    protected AdminMessage() { }

    public String getMessage() {
        return message;
    }

    public void setMessage(String newMessage) {
        message = newMessage;
    }

    public int getCategory() {
        return this.category;
    }
}
