/*
 * Package-private record of the user named in a delivery receipt. It exposes only its guest id,
 * which is "" when "guest_id" is absent.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Recipient {
    private long id = -1;
    private String name = "";
    private String image = "";
    private String guestId = "";

    /**
     * A missing "id", "name" or "image" throws; the exception is printed and rethrown to
     * DeliveryReceipt.fromJson, which returns null.
     */
    public static Recipient fromJson(JsonElement json) {
        Recipient recipient = new Recipient();

        try {
            JsonObject jsonObject = json.getAsJsonObject();
            recipient.id = jsonObject.get("id").getAsLong();
            recipient.name = jsonObject.get("name").getAsString();
            recipient.image = jsonObject.get("image").getAsString();
            recipient.guestId = jsonObject.has("guest_id") ? jsonObject.get("guest_id").getAsString() : "";
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return recipient;
    }

    protected Recipient() { }

    public String getGuestId() {
        return this.guestId;
    }
}
