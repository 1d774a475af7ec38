package com.torrofen.bancoob;

import android.os.Bundle;
import android.view.View;

import com.chat.client.DebugFlags;

import java.util.Arrays;

/**
 * Messaging with chosen users: starts messaging with the user ids it is given, or joins the
 * channel URL it is given, and then works as the chat screen does.
 */
public class SendBirdMessagingActivity extends SendBirdChatActivity {

    private String[] userIds;

    /**
     * For a channel URL, the inherited buildExtras is used.
     */
    public static Bundle buildExtras(String appId, String userId, String nickName, String[] userIds) {
        Bundle extras = SendBirdChatActivity.buildExtras(appId, userId, nickName, null);
        extras.putStringArray("userIds", userIds);
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userIds = getIntent().getStringArrayExtra("userIds");
        // Users are picked before this screen opens.
        pickUsersButton.setVisibility(View.GONE);
    }

    /**
     * Until messaging has started there is no channel; ChatScreenEventListener takes its URL from
     * the reply and opens it.
     */
    @Override
    void openChannel() {
        if (channelUrl == null) {
            DebugFlags.startMessaging(Arrays.asList(userIds));
        } else {
            super.openChannel();
        }
    }
}
