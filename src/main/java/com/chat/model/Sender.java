/*
 * Package-private record for the uploader of a FileMessage, with name, image and guest id
 * readable. The guest id is an empty string when "guest_id" is absent.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Sender {
    private long id = -1;
    private String name = "";
    private String image = "";
    private String guestId = "";

    /**
     * Prints and rethrows on failure, so a bad "user" object makes FileMessage.fromJson return
     * null rather than a message without a sender.
     */
    public static Sender fromJson(JsonElement json) {
        Sender user = new Sender();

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

    protected Sender() { }

    public String getName() {
        return this.name;
    }

    public String getImage() {
        return this.image;
    }

    public String getGuestId() {
        return this.guestId;
    }
}
