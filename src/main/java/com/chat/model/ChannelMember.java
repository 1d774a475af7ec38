package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

public class ChannelMember {
    private long id = -1;
    private String name = "";
    private String image = "";
    private String guestId = "";
    private long seenAt = 0;

    private y payload;

    /**
     * Unlike the other user parsers, this catches and returns null instead of rethrowing.
     * ChannelState calls getGuestId on the result, so a null here fails the state parse. guestId
     * falls back to "".
     */
    public static ChannelMember fromJson(v json) {
        ChannelMember member = new ChannelMember();

        boolean parsed = true;
        try {
            y jsonObject = json.l();

            member.payload = jsonObject;

            member.id = jsonObject.b("id").e();
            member.name = jsonObject.b("name").c();
            member.image = jsonObject.b("image").c();
            member.guestId = jsonObject.a("guest_id") ? jsonObject.b("guest_id").c() : "";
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
