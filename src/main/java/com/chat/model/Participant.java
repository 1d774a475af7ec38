/*
 * Package-private user record for a ChannelEvent's sender, read from JSON with required "id",
 * "name" and "image" and an optional "guest_id"; it has no getters.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Participant {
    private long id = -1;
    private String name = "";
    private String image = "";
    private String guestId = "";

    /**
     * Prints and rethrows any failure, leaving ChannelEvent.fromJson to catch it and return null.
     */
    public static Participant fromJson(JsonElement json) {
        Participant user = new Participant();

        try {
            JsonObject jsonObject = json.getAsJsonObject();
            user.id = jsonObject.get("id").getAsLong();
            user.name = jsonObject.get("name").getAsString();
            user.image = jsonObject.get("image").getAsString();
            user.guestId = jsonObject.has("guest_id") ? jsonObject.get("guest_id").getAsString() : "";
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return user;
    }

    protected Participant() { }
}
