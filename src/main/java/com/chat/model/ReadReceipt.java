package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

public class ReadReceipt {
    private long timestamp;
    private Reader reader;

    private y payload;

    /**
     * user is parsed before ts. A throw from either, including Reader's rethrow, returns null;
     * neither field has a fallback.
     */
    public static ReadReceipt fromJson(v json) {
        ReadReceipt readReceipt = new ReadReceipt();

        boolean parsed = true;
        try {
            y jsonObject = json.l();

            readReceipt.payload = jsonObject;

            readReceipt.reader = Reader.fromJson(jsonObject.b("user"));
            readReceipt.timestamp = jsonObject.b("ts").e();
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? readReceipt : null;
    }

    protected ReadReceipt() { }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * reader is set on instances returned by fromJson. The "" branch covers other instances.
     */
    public String getReaderGuestId() {
        return reader == null ? "" : reader.getGuestId();
    }
}
