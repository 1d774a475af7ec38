/*
 * Delivers a read receipt parsed from a READ line to the event listener on the main thread, and
 * skips it if the listener was cleared.
 */
package com.chat.client;

import com.chat.model.ReadReceipt;

class ReadStatusTask implements Runnable {
    final ChatClient client;
    final ReadReceipt message;

    ReadStatusTask(ChatClient mainClass, ReadReceipt readReceipt) {
        this.client = mainClass;
        this.message = readReceipt;
    }

    @Override
    public void run() {
        if(this.client.eventListener != null) {
            this.client.eventListener.onReadReceipt(this.message);
        }

    }
}
