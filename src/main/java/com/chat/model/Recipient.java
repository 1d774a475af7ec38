package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

class Recipient {
    private long id = -1;
    private String name = "";
    private String image = "";
    private String guestId = "";

    /**
     * Prints and rethrows, so DeliveryReceipt.fromJson returns null. guestId falls back to ""; the
     * other fields have no fallback.
     */
    public static Recipient fromJson(v json) {
        Recipient recipient = new Recipient();

        try {
            y jsonObject = json.l();
            recipient.id = jsonObject.b("id").e();
            recipient.name = jsonObject.b("name").c();
            recipient.image = jsonObject.b("image").c();
            recipient.guestId = jsonObject.a("guest_id") ? jsonObject.b("guest_id").c() : "";
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return recipient;
    }

    protected Recipient() { }

    public String getGuestId() {
        return this.guestId;
    }
}
