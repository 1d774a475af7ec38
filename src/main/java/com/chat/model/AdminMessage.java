package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

public class AdminMessage extends Message {
    private String message = "";
    private int category;

    private y payload;

    /**
     * Returns null if any read throws. message is required; category falls back to 0.
     */
    public static AdminMessage fromJson(v json, boolean isVisible) {
        AdminMessage message = new AdminMessage();

        boolean parsed = true;
        try {
            y jsonObject = json.l();

            message.setVisible(isVisible);
            message.parseMessageId(jsonObject);
            message.parseTimestamp(jsonObject);

            message.payload = jsonObject;

            message.message = jsonObject.b("message").c();
            message.category = jsonObject.a("cat") ? jsonObject.b("cat").f() : 0;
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

    /**
     * The only content setter. It replaces the text after parsing and leaves category, messageId
     * and timestamp unchanged.
     */
    public void setMessage(String newMessage) {
        message = newMessage;
    }

    public int getCategory() {
        return this.category;
    }
}
