/*
 * Receives the first page of channels requested in onCreateView and appends it to the fragment's
 * channel adapter.
 */
package com.torrofen.bancoob;

import android.widget.Toast;

import com.chat.client.ChannelListListener;
import com.chat.model.Channel;

import java.util.Collection;

class ChannelListLoadCallback implements ChannelListListener {

    final ChannelListFragment fragment;

    ChannelListLoadCallback(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannels(Collection<Channel> channels) {
        fragment.channelAdapter.addChannels(channels);
        // The channels are added first, so an empty page leaves the adapter unchanged and only
        // adds the no-channels toast.
        if (channels.size() <= 0) {
            Toast.makeText(fragment.getActivity(), "Não achei nenhum canal.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
