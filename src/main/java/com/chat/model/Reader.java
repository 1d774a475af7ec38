/*
 * Package-private record of the user named in a read receipt. Only the guest id is readable, and
 * it defaults to "" when "guest_id" is absent.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Reader {
    private long id = -1;
    private String name = "";
    private String image = "";
    private String guestId = "";

    /**
     * Requires "id", "name" and "image"; any failure is printed and rethrown to
     * ReadReceipt.fromJson.
     */
    public static Reader fromJson(JsonElement json) {
        Reader reader = new Reader();

        try {
            JsonObject jsonObject = json.getAsJsonObject();
            reader.id = jsonObject.get("id").getAsLong();
            reader.name = jsonObject.get("name").getAsString();
            reader.image = jsonObject.get("image").getAsString();
            reader.guestId = jsonObject.has("guest_id") ? jsonObject.get("guest_id").getAsString() : "";
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return reader;
    }

    protected Reader() { }

    public String getGuestId() {
        return this.guestId;
    }
}
