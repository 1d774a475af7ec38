/*
 * Wraps a read receipt JSON object: the "user" object parsed as a Reader and a required "ts"
 * timestamp, both exposed through getters.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ReadReceipt {
    private long timestamp;
    private Reader reader;

    private JsonObject payload;

    public static ReadReceipt fromJson(JsonElement json) {
        ReadReceipt readReceipt = new ReadReceipt();

        boolean parsed = true;
        try {
            JsonObject jsonObject = json.getAsJsonObject();

            readReceipt.payload = jsonObject;

            // Reader.fromJson rethrows, so a bad "user" or a missing "ts" makes this method return
            // null. getReaderGuestId falls back to "" on a null reader.
            readReceipt.reader = Reader.fromJson(jsonObject.get("user"));
            readReceipt.timestamp = jsonObject.get("ts").getAsLong();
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

    public String getReaderGuestId() {
        return reader == null ? "" : reader.getGuestId();
    }
}
