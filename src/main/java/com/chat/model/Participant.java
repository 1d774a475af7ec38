package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

class Participant {
    private long id = -1;
    private String name = "";
    private String image = "";
    private String guestId = "";

    /**
     * Prints and rethrows on failure, so ChannelEvent.fromJson returns null. guestId falls back to
     * ""; the other fields have no fallback.
     */
    public static Participant fromJson(v json) {
        Participant user = new Participant();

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

    protected Participant() { }
}
