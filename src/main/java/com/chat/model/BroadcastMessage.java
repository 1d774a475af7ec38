package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

public class BroadcastMessage extends Message {
    private String message = "";
    private String data = "";

    private y payload;

    /**
     * Returns null, not a partly filled object, if any step throws. "data" falls back to "" while
     * "message" has no fallback.
     */
    public static BroadcastMessage fromJson(v json, boolean isVisible) {
        BroadcastMessage message = new BroadcastMessage();

        boolean parsed = true;
        try {
            y jsonObject = json.l();

            message.setVisible(isVisible);
            message.parseMessageId(jsonObject);
            message.parseTimestamp(jsonObject);

            message.payload = jsonObject;

            message.message = jsonObject.b("message").c();
            message.data = jsonObject.a("data") ? jsonObject.b("data").c() : "";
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
