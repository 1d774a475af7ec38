/*
 * Delivers a typing-end receipt parsed from a TPEN line to the event listener on the main thread,
 * and does nothing if the listener was cleared.
 */
package com.chat.client;

import com.chat.model.DeliveryReceipt;

class EndTypingTask implements Runnable {
    final ChatClient client;
    final DeliveryReceipt message;

    EndTypingTask(ChatClient mainClass, DeliveryReceipt receipt) {
        this.client = mainClass;
        this.message = receipt;
    }

    @Override
    public void run() {
        if(this.client.eventListener != null) {
            this.client.eventListener.onTypingEnded(this.message);
        }

    }
}
