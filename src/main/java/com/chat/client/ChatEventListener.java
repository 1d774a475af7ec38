/*
 * Callback interface through which the client reports chat events: channel state changes, typing
 * and receipt notices, typed message objects, channel joins and leaves, and numeric error codes.
 */
package com.chat.client;

import com.chat.model.AdminMessage;
import com.chat.model.BroadcastMessage;
import com.chat.model.Channel;
import com.chat.model.ChannelState;
import com.chat.model.DeliveryReceipt;
import com.chat.model.FileMessage;
import com.chat.model.ReadReceipt;
import com.chat.model.UserMessage;

public interface ChatEventListener {
	/**
	 * Receives the fixed codes posted by the failure notifiers, such as 14000 when start messaging
	 * fails and 14100 when end messaging fails.
	 */
	void onErrorCode(int code);

	void onMessageReceived(ChannelState message);

	void onMessageUpdated(ChannelState message);

	void onTypingEnded(DeliveryReceipt receipt);

	void onMessagingEnded(ChannelState message);

	void onMessagingHidden(ChannelState message);

	/**
	 * Deprecated, but still part of the interface, so every implementer must still supply it.
	 */
	@Deprecated
	void onMessageType(MessageType type, int count);

	void onSendFailed(boolean sent, String message, String data, String tid);

	void onTypingStarted(DeliveryReceipt receipt);

	void onBroadcastMessage(BroadcastMessage message);
	
	void onUserJoined(Channel channel);
	
	void onConnected(Channel channel);

	void onReadReceipt(ReadReceipt receipt);
	
	void onUserMessage(UserMessage message);
	
	void onFileMessage(FileMessage message);

	void onAdminMessage(AdminMessage message);

	void onChannelLeft(Channel channel);
}
