/*
 * Reports the fixed code 11000 to the event listener on the main thread after a channel-info fetch
 * fails.
 */
package com.chat.client;

class ChannelInfoErrorTask implements Runnable {
    final ChannelInfoCallback outer;

    ChannelInfoErrorTask(ChannelInfoCallback channelInfoCallback) {
        this.outer = channelInfoCallback;
    }

    @Override
    public void run() {
        if (this.outer.client.eventListener != null) {
            this.outer.client.eventListener.onErrorCode(11000);
        }
    }
}
