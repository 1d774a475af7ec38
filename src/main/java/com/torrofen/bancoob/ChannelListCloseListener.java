/*
 * Closes the channel list activity by calling finish when its view is clicked.
 */
package com.torrofen.bancoob;

import android.view.View;

class ChannelListCloseListener implements View.OnClickListener {

    final SendBirdChannelListActivity activity;


    ChannelListCloseListener(SendBirdChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
