package com.torrofen.bancoob;

import com.chat.model.Channel;

/**
 * Notified when a channel row of the list is picked.
 */
public interface ChannelSelectionListener {

    void onChannelSelected(Channel channel);
}
