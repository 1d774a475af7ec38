/*
 * Runnable posted by ChannelListCallback that passes one page of channels to the listener and only
 * then clears the query's loading flag, so isLoading is still true during onChannels.
 */
package com.chat.client;

import java.util.ArrayList;

class ChannelListNotifier implements Runnable {

    final ChannelListCallback callback;
    final ArrayList channels;

    ChannelListNotifier(ChannelListCallback callback, ArrayList channels) {
        this.callback = callback;
        this.channels = channels;
    }

    @Override
    public void run() {
        callback.listener.onChannels(channels);
        callback.query.setLoading(false);
    }
}
