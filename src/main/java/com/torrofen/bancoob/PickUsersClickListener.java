/*
 * Hands a button click to the chat activity's pickUsers, which opens the user picker for a result.
 */
package com.torrofen.bancoob;

import android.view.View;

class PickUsersClickListener implements View.OnClickListener {

    final SendBirdChatActivity activity;

    PickUsersClickListener(SendBirdChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickUsers();
    }
}
