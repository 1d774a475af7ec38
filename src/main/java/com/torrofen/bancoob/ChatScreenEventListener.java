package com.torrofen.bancoob;

import android.widget.Toast;

import com.chat.client.ChatEventListener;
import com.chat.client.MessageType;
import com.chat.model.AdminMessage;
import com.chat.model.BroadcastMessage;
import com.chat.model.Channel;
import com.chat.model.ChannelState;
import com.chat.model.DeliveryReceipt;
import com.chat.model.FileMessage;
import com.chat.model.ReadReceipt;
import com.chat.model.UserMessage;

/**
 * The chat screens' events: the connect loads the earlier messages, arriving messages are added
 * to the list, and a started messaging channel is opened.
 */
class ChatScreenEventListener implements ChatEventListener {

    final SendBirdChatActivity activity;

    ChatScreenEventListener(SendBirdChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorCode(int code) {
        Toast.makeText(activity, "Erro no bate-papo: " + code, Toast.LENGTH_SHORT).show();
    }

    /**
     * The reply to starting messaging names the new channel, which is then joined.
     */
    @Override
    public void onMessageReceived(ChannelState state) {
        activity.channelUrl = state.getChannelUrl();
        activity.openChannel();
    }

    @Override
    public void onMessageUpdated(ChannelState message) {
    }

    @Override
    public void onTypingEnded(DeliveryReceipt receipt) {
    }

    @Override
    public void onMessagingEnded(ChannelState message) {
    }

    @Override
    public void onMessagingHidden(ChannelState message) {
    }

    @Override
    public void onMessageType(MessageType type, int count) {
    }

    /**
     * Posted only when a message could not be sent.
     */
    @Override
    public void onSendFailed(boolean sent, String message, String data, String tid) {
        Toast.makeText(activity, "Mensagem não enviada.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTypingStarted(DeliveryReceipt receipt) {
    }

    @Override
    public void onBroadcastMessage(BroadcastMessage message) {
        activity.messageAdapter.addMessage(message);
    }

    @Override
    public void onUserJoined(Channel channel) {
    }

    /**
     * Posted once the socket is connected and has joined the channel.
     */
    @Override
    public void onConnected(Channel channel) {
        activity.loadEarlierMessages();
    }

    @Override
    public void onReadReceipt(ReadReceipt receipt) {
    }

    @Override
    public void onUserMessage(UserMessage message) {
        activity.messageAdapter.addMessage(message);
    }

    @Override
    public void onFileMessage(FileMessage message) {
        activity.messageAdapter.addMessage(message);
    }

    @Override
    public void onAdminMessage(AdminMessage message) {
        activity.messageAdapter.addMessage(message);
    }

    @Override
    public void onChannelLeft(Channel channel) {
    }
}
