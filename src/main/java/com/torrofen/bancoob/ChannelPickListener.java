/*
 * Returns the chosen channel to the activity that started the channel list: its URL goes into the
 * result intent under the key channelUrl with RESULT_OK, and then the activity finishes.
 */
package com.torrofen.bancoob;

import android.app.Activity;
import android.content.Intent;

import com.chat.model.Channel;

class ChannelPickListener implements ChannelSelectionListener {

    final SendBirdChannelListActivity activity;

    ChannelPickListener(SendBirdChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelSelected(Channel ch) {
        Intent intent = new Intent();
        intent.putExtra("channelUrl", ch.getChannelUrl());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

    }
}
