package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

class Member {
    private long id = -1;
    private String name = "";
    private String image = "";
    private String guestId = "";

    /**
     * Prints and rethrows, so UserMessage.fromJson returns null for a bad user element. Only
     * guestId falls back, to "".
     */
    public static Member fromJson(v json) {
        Member user = new Member();

        try {
            y jsonObject = json.l();
            user.id = jsonObject.b("id").e();
            user.name = jsonObject.b("name").c();
            user.image = jsonObject.b("image").c();
            user.guestId = jsonObject.a("guest_id") ? jsonObject.b("guest_id").c() : "";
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
