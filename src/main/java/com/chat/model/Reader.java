package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

class Reader {
    private long id = -1;
    private String name = "";
    private String image = "";
    private String guestId = "";

    /**
     * Prints and rethrows, so ReadReceipt.fromJson returns null. guestId falls back to ""; the
     * other fields have no fallback.
     */
    public static Reader fromJson(v json) {
        Reader reader = new Reader();

        try {
            y jsonObject = json.l();
            reader.id = jsonObject.b("id").e();
            reader.name = jsonObject.b("name").c();
            reader.image = jsonObject.b("image").c();
            reader.guestId = jsonObject.a("guest_id") ? jsonObject.b("guest_id").c() : "";
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return reader;
    }

    protected Reader() { }

    public String getGuestId() {
        return this.guestId;
    }
}
