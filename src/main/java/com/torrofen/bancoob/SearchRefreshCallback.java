/*
 * Appends a further page of search results, requested by loadMoreChannels while searching, to the
 * search adapter and notifies it; earlier pages stay in place.
 */
package com.torrofen.bancoob;

import com.chat.client.ChannelListListener;
import com.chat.model.Channel;

import java.util.Collection;

class SearchRefreshCallback implements ChannelListListener {

    final ChannelListFragment fragment;

    SearchRefreshCallback(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannels(Collection<Channel> channels) {
        fragment.searchAdapter.addChannels(channels);
        fragment.searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Exception e) {

    }
}
