/*
 * Receives the outcome of ChannelListQuery.load: either the error or one page of channels.
 */
package com.chat.client;

import com.chat.model.Channel;

import java.util.Collection;

public interface ChannelListListener {
    void onError(Exception e);
    void onChannels(Collection<Channel> channels);
}
