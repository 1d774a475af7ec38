package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

public class UserMessage extends Message {
    private String message = "";
    private String data = "";
    private String tid;

    private Member sender;

    private y payload;

    private boolean opMessage;
    private boolean guestMessage;

    /**
     * Passes true for isVisible. ChannelState.setLastMessage parses through this overload.
     */
    public static UserMessage fromJson(v json) {
        return fromJson(json, true);
    }

    /**
     * Returns null if any read throws, including Member's rethrow. data and tid fall back to "";
     * message, is_op_msg, is_guest_msg and user are required.
     */
    public static UserMessage fromJson(v json, boolean isVisible) {
        UserMessage message = new UserMessage();

        boolean parsed = true;
        try {
            y jsonObject = json.l();

            message.setVisible(isVisible);
            message.parseMessageId(jsonObject);
            message.parseTimestamp(jsonObject);

            message.payload = jsonObject;

            message.message = jsonObject.b("message").c();
            message.opMessage = jsonObject.b("is_op_msg").g();
            message.guestMessage = jsonObject.b("is_guest_msg").g();

            message.sender = Member.fromJson(jsonObject.b("user"));
            message.data = jsonObject.a("data") ? jsonObject.b("data").c() : "";
            message.tid = jsonObject.a("tid") ? jsonObject.b("tid").c() : "";
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? message : null;
    }

    protected UserMessage() { }

    public String getMessage() {
        return message;
    }

    /**
     * sender is set on instances returned by fromJson. The "" branch covers other instances.
     */
    public String getSenderName() {
        return sender == null ? "" : sender.getName();
    }

    public String getSenderImage() {
        return sender == null ? "" : sender.getImage();
    }

    public String getSenderGuestId() {
        return sender == null ? "" : sender.getGuestId();
    }

    @Deprecated
    public boolean isOpMessage() {
        return this.opMessage;
    }
}
