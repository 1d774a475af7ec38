package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

public class ChannelEvent {
    private String channelUrl = "";
    private String channelType = "";
    private String message = "";

    private Participant sender;

    private y payload;

    public static ChannelEvent fromJson(v json) {
        // Passes true for isVisible.
        return fromJson(json, true);
    }

    /**
     * Returns null when any read throws, including Participant's rethrow. channel_url,
     * channel_type, message and user have no fallback.
     */
    public static ChannelEvent fromJson(v json, boolean isVisible) {
        ChannelEvent channelEvent = new ChannelEvent();

        boolean parsed = true;
        try {
            y jsonObject = json.l();

            channelEvent.payload = jsonObject;

            channelEvent.channelUrl = jsonObject.b("channel_url").c();
            channelEvent.channelType = jsonObject.b("channel_type").c();
            channelEvent.message = jsonObject.b("message").c();

            channelEvent.sender = Participant.fromJson(jsonObject.b("user"));
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? channelEvent : null;
    }

    protected ChannelEvent() { }
}
