/*
 * Wraps a delivery receipt JSON object: the "user" object parsed as a Recipient and a required
 * "ts" timestamp. Recipient.fromJson rethrows, so a bad "user" or a missing "ts" makes fromJson
 * return null.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DeliveryReceipt {
    private long timestamp;
    private Recipient recipient;

    private JsonObject payload;

    public static DeliveryReceipt fromJson(JsonElement json) {
        DeliveryReceipt deliveryReceipt = new DeliveryReceipt();

        boolean parsed = true;
        try {
            JsonObject jsonObject = json.getAsJsonObject();

            deliveryReceipt.payload = jsonObject;

            deliveryReceipt.recipient = Recipient.fromJson(jsonObject.get("user"));
            deliveryReceipt.timestamp = jsonObject.get("ts").getAsLong();
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? deliveryReceipt : null;
    }

    protected DeliveryReceipt() { }

    public String getRecipientGuestId() {
        // Yields an empty string when no recipient is set.
        return recipient == null ? "" : recipient.getGuestId();
    }
}
