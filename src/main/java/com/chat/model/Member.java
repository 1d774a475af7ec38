/*
 * Package-private user record used as a UserMessage's sender, read from a JSON object with
 * required "id", "name" and "image" and an optional "guest_id".
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Member {
    private long id = -1;
    private String name = "";
    private String image = "";
    private String guestId = "";

    /**
     * Unlike the public fromJson methods, this one prints and rethrows instead of returning null,
     * so the catch in the calling parser decides the outcome.
     */
    public static Member fromJson(JsonElement json) {
        Member user = new Member();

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

    protected Member() { }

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
