/*
 * Delivers a typing-start receipt parsed from a TPST line to the event listener on the main
 * thread, and does nothing if the listener was cleared.
 */
package com.chat.client;

import com.chat.model.DeliveryReceipt;

class StartTypingTask implements Runnable {
    final ChatClient client;
    final DeliveryReceipt message;

    StartTypingTask(ChatClient mainClass, DeliveryReceipt receipt) {
        this.client = mainClass;
        this.message = receipt;
    }

    @Override
    public void run() {
        if(this.client.eventListener != null) {
            this.client.eventListener.onTypingStarted(this.message);
        }

    }
}
