/*
 * Forwards a click on the send button to the chat activity's sendMessage, which sends the typed
 * text and then clears the box.
 */
package com.torrofen.bancoob;

import android.view.View;

class SendMessageClickListener implements View.OnClickListener {

    final SendBirdChatActivity activity;

    SendMessageClickListener(SendBirdChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendMessage();
    }
}
