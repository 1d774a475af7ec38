/*
 * Holds one channel member parsed from JSON. "id", "name" and "image" are required and "guest_id"
 * defaults to an empty string, so a failure on any required field yields null instead of a partial
 * member.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ChannelMember {
    /**
     * -1 and the empty strings are the values before parsing; fromJson returns either a member
     * with all parsed fields set or null.
     */
    private long id = -1;
    private String name = "";
    private String image = "";
    private String guestId = "";
    private long seenAt = 0;

    private JsonObject payload;

    public static ChannelMember fromJson(JsonElement json) {
        ChannelMember member = new ChannelMember();

        boolean parsed = true;
        try {
            JsonObject jsonObject = json.getAsJsonObject();

            member.payload = jsonObject;

            member.id = jsonObject.get("id").getAsLong();
            member.name = jsonObject.get("name").getAsString();
            member.image = jsonObject.get("image").getAsString();
            member.guestId = jsonObject.has("guest_id") ? jsonObject.get("guest_id").getAsString() : "";
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? member : null;
    }

    protected ChannelMember() { }

    public String getGuestId() {
        return this.guestId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
