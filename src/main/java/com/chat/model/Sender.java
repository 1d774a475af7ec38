package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

class Sender {
    private long id = -1;
    private String name = "";
    private String image = "";
    private String guestId = "";

    /**
     * Unlike the top-level parsers, this prints and rethrows. A bad user element therefore makes
     * FileMessage.fromJson return null. Only guestId falls back, to "".
     */
    public static Sender fromJson(v json) {
        Sender user = new Sender();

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
