/*
 * Appends each further page of channels, loaded by loadMoreChannels while scrolling, to the
 * channel adapter and notifies it so the ListView redraws.
 */
package com.torrofen.bancoob;

import com.chat.client.ChannelListListener;
import com.chat.model.Channel;

import java.util.Collection;

class ChannelListRefreshCallback implements ChannelListListener {
    final ChannelListFragment fragment;

    ChannelListRefreshCallback(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannels(Collection<Channel> channels) {
        fragment.channelAdapter.addChannels(channels);
        fragment.channelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Exception e) {

    }
}
