/*
 * Reports the cached ChannelState that ChannelLoadCallback has just updated to the channel
 * listener on the main thread.
 */
package com.chat.client;

class ChannelUnreadTask implements Runnable {
    final ChannelLoadCallback outer;

    ChannelUnreadTask(ChannelLoadCallback channelLoadCallback) {
        this.outer = channelLoadCallback;
    }

    @Override
    public void run() {
        if(this.outer.client.channelListener != null) {
            this.outer.client.channelListener.onChannelMessage(this.outer.channelState);
        }

    }
}
