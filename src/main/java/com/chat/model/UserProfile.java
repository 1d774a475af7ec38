package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

public class UserProfile {
    private long id = -1L;
    private String nickname = "";
    private String picture = "";
    private String guestId = "";
    private boolean isOnline;
    private long lastSeenAt;

    private y payload;

    /**
     * Returns null if any read throws. guest_id falls back to "" and is_online to false; id,
     * nickname and picture are required.
     */
    public static UserProfile fromJson(v json) {
        UserProfile userProfile = new UserProfile();

        boolean parsed = true;
        try {
            y jsonObject = json.l();

            userProfile.payload = jsonObject;

            userProfile.id = jsonObject.b("id").e();
            userProfile.nickname = jsonObject.b("nickname").c();
            userProfile.picture = jsonObject.b("picture").c();
            userProfile.guestId = jsonObject.a("guest_id") ? jsonObject.b("guest_id").c() : "";
            userProfile.isOnline = jsonObject.a("is_online") ? jsonObject.b("is_online").g() : false;

            // lastSeenAt stays 0 when this guard fails and is set to 0 in the k() branch. Neither
            // case can be told apart from a stored 0.
            if (jsonObject.a("last_seen_at")) {
                if (jsonObject.b("last_seen_at").k()) {
                    userProfile.lastSeenAt = 0L;
                } else {
                    userProfile.lastSeenAt = jsonObject.b("last_seen_at").e();
                }
            }
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? userProfile : null;
    }

    protected UserProfile() { }

    public String getGuestId() {
        return this.guestId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPicture() {
        return this.picture;
    }
}
