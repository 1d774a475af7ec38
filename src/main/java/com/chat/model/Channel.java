/*
 * Maps a channel JSON object onto fixed fields and keeps the source object as payload. Parsing
 * fails as a whole, returning null, when any of "id", "member_count", "channel_url", "name" or
 * "cover_img_url" is missing or of the wrong kind; only "created_at" is optional.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Channel {
    private long id;
    private String channelUrl;
    private int memberCount;
    private String name;
    private long createdAt;
    private String coverImageUrl;

    private JsonObject payload;

    public static Channel fromJson(JsonElement json) {
        Channel channel = new Channel();

        boolean parsed = true;
        try {
            JsonObject jsonObject = json.getAsJsonObject();

            channel.payload = jsonObject;

            channel.id = jsonObject.get("id").getAsLong();
            channel.memberCount = jsonObject.get("member_count").getAsInt();
            channel.channelUrl = jsonObject.get("channel_url").getAsString();
            channel.name = jsonObject.get("name").getAsString();
            // The raw value is multiplied by 1000, so 1700 becomes 1700000; an absent key gives 0.
            channel.createdAt = jsonObject.has("created_at") ? jsonObject.get("created_at").getAsLong() * 1000L : 0;
            channel.coverImageUrl = jsonObject.get("cover_img_url").getAsString();
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? channel : null;
    }

    protected Channel() { }

    public long getId() {
        return id;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    // Second dot-separated segment of the channel URL, or the whole URL if there is none.
    public String getShortChannelUrl() {
        String channelUrl = getChannelUrl();
        // For "app.room.x" the split gives three parts and "room" is returned. For "room." the
        // trailing empty part is dropped, so the length is 1 and "room." comes back whole.
        return channelUrl.contains(".") && channelUrl.split("\\.").length > 1 ? channelUrl.split("\\.")[1] : channelUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
