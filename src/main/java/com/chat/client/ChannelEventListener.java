package com.chat.client;

import com.chat.model.ChannelEvent;
import com.chat.model.ChannelState;

/**
 * Splits channel traffic into raw events and parsed messages.
 */
public interface ChannelEventListener {
	/**
	 * An event has been received.
	 */
	void onChannelEvent(ChannelEvent e);

	/**
	 * A message has been received.
	 */
	void onChannelMessage(ChannelState e);	
}
