package com.chat.client;

import com.chat.model.Message;

import java.util.List;

/**
 * Both callbacks arrive on the main thread while the query is still loading.
 */
public interface MessageListListener {
    void onMessages(List<Message> messages);

    void onError(ChatException e);
}
