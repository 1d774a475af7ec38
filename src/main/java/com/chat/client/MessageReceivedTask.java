/*
 * Delivers a user message parsed from a MESG line to the event listener on the main thread, and
 * skips it if the listener was cleared.
 */
package com.chat.client;

import com.chat.model.UserMessage;

class MessageReceivedTask implements Runnable {
    final ChatClient client;
    final UserMessage message;

    MessageReceivedTask(ChatClient mainClass, UserMessage userMessage) {
        this.client = mainClass;
        this.message = userMessage;
    }

    @Override
    public void run() {
        if(this.client.eventListener != null) {
            this.client.eventListener.onUserMessage(this.message);
        }

    }
}
