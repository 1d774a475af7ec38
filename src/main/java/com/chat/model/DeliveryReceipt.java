package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

public class DeliveryReceipt {
    private long timestamp;
    private Recipient recipient;

    private y payload;

    /**
     * user is parsed before ts. A throw from either, including Recipient's rethrow, returns null.
     */
    public static DeliveryReceipt fromJson(v json) {
        DeliveryReceipt deliveryReceipt = new DeliveryReceipt();

        boolean parsed = true;
        try {
            y jsonObject = json.l();

            deliveryReceipt.payload = jsonObject;

            deliveryReceipt.recipient = Recipient.fromJson(jsonObject.b("user"));
            deliveryReceipt.timestamp = jsonObject.b("ts").e();
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? deliveryReceipt : null;
    }

    protected DeliveryReceipt() { }

    public String getRecipientGuestId() {
        return recipient == null ? "" : recipient.getGuestId();
    }
}
