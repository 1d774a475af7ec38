/*
 * Tells the event listener, on the main thread, which kind of message handleIncoming dispatched,
 * always with a count of 1.
 */
package com.chat.client;

class MessageTypeTask implements Runnable {
    final SocketListener outer;
    final MessageType type;

    MessageTypeTask(SocketListener socketListener, MessageType messageType) {
        this.outer = socketListener;
        this.type = messageType;
    }

    @Override
    public void run() {
        if(this.outer.client.eventListener != null) {
            this.outer.client.eventListener.onMessageType(this.type, 1);
        }

    }
}
