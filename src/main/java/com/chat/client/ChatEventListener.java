package com.chat.client;

import com.chat.model.AdminMessage;
import com.chat.model.BroadcastMessage;
import com.chat.model.Channel;
import com.chat.model.ChannelState;
import com.chat.model.DeliveryReceipt;
import com.chat.model.FileMessage;
import com.chat.model.ReadReceipt;
import com.chat.model.UserMessage;

/**
 * Calls reach this listener through client.post. Failed operations report only a fixed code here,
 * such as 14000, 14050, 14100, 14150 or 14200.
 */
public interface ChatEventListener {
	void onErrorCode(int code);

	void onMessageReceived(ChannelState message);

	void onMessageUpdated(ChannelState message);

	void onSystemUpdated(DeliveryReceipt message);

	void onMessageDeleted(ChannelState message);

	void onMessageHidden(ChannelState message);

	/**
	 * Deprecated; prefer the typed callbacks.
	 */
	@Deprecated
	void onMessageType(MessageType type, int errorCode);

	void onConnectionState(boolean success, String userId, String accessToken, String nickname);

	void onSystemMessage(DeliveryReceipt info);

	void onChannelChanged(BroadcastMessage channel);
	
	void onUserJoined(Channel channel);
	
	void onUserEvent(Channel e);

	void onBroadcast(ReadReceipt e);
	
	void onReadStatus(UserMessage e);
	
	void onTypingEvent(FileMessage e);

	void onFileLink(AdminMessage e);

	void onChannelLeft(Channel channel);
}
