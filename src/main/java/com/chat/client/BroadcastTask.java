/*
 * Delivers one parsed broadcast message to the event listener on the main-looper thread through
 * ChatClient.post. The listener is read when the task runs, so a listener cleared after posting
 * receives nothing.
 */
package com.chat.client;

import com.chat.model.BroadcastMessage;

class BroadcastTask implements Runnable {
    final ChatClient client;
    final BroadcastMessage message;

    BroadcastTask(ChatClient mainClass, BroadcastMessage broadcastMessage) {
        this.client = mainClass;
        this.message = broadcastMessage;
    }

    @Override
    public void run() {
        if(this.client.eventListener != null) {
            this.client.eventListener.onBroadcastMessage(this.message);
        }

    }
}
