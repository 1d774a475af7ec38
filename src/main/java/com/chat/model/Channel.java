package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

public class Channel {
    private long id;
    private String channelUrl;
    private int memberCount;
    private String name;
    private long createdAt;
    private String coverImageUrl;

    private y payload;

    /**
     * Returns null if any read throws. Only created_at has a fallback, 0; id, member_count,
     * channel_url, name and cover_img_url are required.
     */
    public static Channel fromJson(v json) {
        Channel channel = new Channel();

        boolean parsed = true;
        try {
            y jsonObject = json.l();

            channel.payload = jsonObject;

            channel.id = jsonObject.b("id").e();
            channel.memberCount = jsonObject.b("member_count").f();
            channel.channelUrl = jsonObject.b("channel_url").c();
            channel.name = jsonObject.b("name").c();
            // The created_at value is scaled by 1000, so 1234 is stored as 1234000.
            channel.createdAt = jsonObject.a("created_at") ? jsonObject.b("created_at").e() * 1000L : 0;
            channel.coverImageUrl = jsonObject.b("cover_img_url").c();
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
        // "a.b.c" gives "b". "abc." contains a dot but splits into one part, so the whole URL is
        // returned.
        String channelUrl = getChannelUrl();
        return channelUrl.contains(".") && channelUrl.split("\\.").length > 1 ? channelUrl.split("\\.")[1] : channelUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
