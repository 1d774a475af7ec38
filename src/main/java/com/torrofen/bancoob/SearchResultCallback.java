/*
 * Receives the first page of a new search and replaces the search adapter's contents with it.
 */
package com.torrofen.bancoob;

import android.widget.Toast;

import com.chat.client.ChannelListListener;
import com.chat.model.Channel;

import java.util.Collection;

class SearchResultCallback implements ChannelListListener {

    final ChannelListFragment fragment;

    SearchResultCallback(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannels(Collection<Channel> channels) {
        // Clearing first drops the results of the previous search; later pages go through
        // SearchRefreshCallback, which appends instead.
        fragment.searchAdapter.clearChannels();
        fragment.searchAdapter.addChannels(channels);
        fragment.searchAdapter.notifyDataSetChanged();
        if (channels.size() <= 0) {
            Toast.makeText(fragment.getActivity(), "Não achei nenhum canal.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
