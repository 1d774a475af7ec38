/*
 * Tells the event listener that the socket connected, passing currentChannel as it stands when the
 * task runs on the main thread.
 */
package com.chat.client;

class ConnectedTask implements Runnable {
    final SocketListener outer;

    ConnectedTask(SocketListener socketListener) {
        this.outer = socketListener;
    }

    @Override
    public void run() {
        if(this.outer.client.eventListener != null) {
            this.outer.client.eventListener.onConnected(this.outer.client.currentChannel);
        }

    }
}
