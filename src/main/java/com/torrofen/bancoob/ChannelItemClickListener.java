/*
 * Forwards a tap on the channel list to the fragment's selection listener, passing the channel at
 * the tapped position.
 */
package com.torrofen.bancoob;

import android.view.View;
import android.widget.AdapterView;

import com.chat.model.Channel;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelListFragment fragment;

    ChannelItemClickListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses currentAdapter so the position indexes whichever list is on screen, the channels or
        // the search results.
        Channel outgoingChannel = fragment.currentAdapter.getChannel(position);
        if (fragment.channelSelectionListener != null) {
            fragment.channelSelectionListener.onChannelSelected(outgoingChannel);
        }
    }
}
