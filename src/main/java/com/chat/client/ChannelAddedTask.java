/*
 * Reports a channel that ChannelDetailCallback has just loaded and cached to the channel listener,
 * running on the main thread.
 */
package com.chat.client;

import com.chat.model.ChannelState;

class ChannelAddedTask implements Runnable {
    final ChannelDetailCallback outer;
    final ChannelState channelState;

    ChannelAddedTask(ChannelDetailCallback channelDetailCallback, ChannelState channelState) {
        this.outer = channelDetailCallback;
        this.channelState = channelState;
    }

    @Override
    public void run() {
        // A channel with no messages since joining stays in the cache but is not reported.
        if(this.outer.client.channelListener != null && this.channelState.getMessageCountSinceJoined() > 0) {
            this.outer.client.channelListener.onChannelMessage(this.channelState);
        }

    }
}
