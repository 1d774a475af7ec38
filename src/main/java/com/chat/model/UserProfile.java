/*
 * Reads a user profile from JSON. "id", "nickname" and "picture" are required, while "guest_id",
 * "is_online" and "last_seen_at" are optional, falling back to an empty string, false and 0. Any
 * exception returns null; the source object is kept as payload.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class UserProfile {
    private long id = -1L;
    private String nickname = "";
    private String picture = "";
    private String guestId = "";
    private boolean isOnline;
    private long lastSeenAt;

    private JsonObject payload;

    public static UserProfile fromJson(JsonElement json) {
        UserProfile userProfile = new UserProfile();

        boolean parsed = true;
        try {
            JsonObject jsonObject = json.getAsJsonObject();

            userProfile.payload = jsonObject;

            // For a missing key, get returns null, so the getAs call that follows throws a
            // NullPointerException, which is caught below.
            userProfile.id = jsonObject.get("id").getAsLong();
            userProfile.nickname = jsonObject.get("nickname").getAsString();
            userProfile.picture = jsonObject.get("picture").getAsString();
            userProfile.guestId = jsonObject.has("guest_id") ? jsonObject.get("guest_id").getAsString() : "";
            // A JSON null for "is_online" throws in getAsBoolean and nulls the whole profile,
            // unlike "last_seen_at" below, which handles null explicitly.
            userProfile.isOnline = jsonObject.has("is_online") ? jsonObject.get("is_online").getAsBoolean() : false;

            // lastSeenAt stays 0 when this guard fails and is set to 0 in the isJsonNull() branch. Neither
            // case can be told apart from a stored 0.
            if (jsonObject.has("last_seen_at")) {
                if (jsonObject.get("last_seen_at").isJsonNull()) {
                    userProfile.lastSeenAt = 0L;
                } else {
                    // A numeric string such as "42" is also accepted, since getAsLong parses it.
                    userProfile.lastSeenAt = jsonObject.get("last_seen_at").getAsLong();
                }
            }
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? userProfile : null;
    }

    protected UserProfile() { }

    public String getGuestId() {
        return this.guestId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPicture() {
        return this.picture;
    }
}
