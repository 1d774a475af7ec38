package com.torrofen.bancoob;

import com.chat.client.ChatException;
import com.chat.client.MessageListListener;
import com.chat.model.Message;

import java.util.List;

class MessageHistoryListener implements MessageListListener {

    final SendBirdChatActivity activity;

    MessageHistoryListener(SendBirdChatActivity activity) {
        this.activity = activity;
    }

    /**
     * The earlier messages replace what the list holds, so a reconnect does not show them twice.
     */
    @Override
    public void onMessages(List<Message> messages) {
        activity.messageAdapter.clearMessages();
        activity.messageAdapter.addMessages(messages);
    }

    @Override
    public void onError(ChatException e) {
    }
}
