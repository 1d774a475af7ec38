/*
 * Passes one channel event, parsed from an MTIO socket line, to the channel listener on the main
 * thread. Nothing happens if the listener is cleared before the task runs.
 */
package com.chat.client;

import com.chat.model.ChannelEvent;

class ChannelStateTask implements Runnable {
    final ChatClient client;
    final ChannelEvent event;

    ChannelStateTask(ChatClient mainClass, ChannelEvent channelEvent) {
        this.client = mainClass;
        this.event = channelEvent;
    }

    @Override
    public void run() {
        if(this.client.channelListener != null) {
            this.client.channelListener.onChannelEvent(this.event);
        }

    }
}
