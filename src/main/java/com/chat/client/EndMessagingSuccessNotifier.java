/*
 * Carries the ChannelState parsed by EndMessagingCallback to the posted run. The listener is read
 * through the callback's client at run time, so a listener replaced after posting still receives
 * the result.
 */
package com.chat.client;

import com.chat.model.ChannelState;

/**
 * Delivers the parsed state as onMessagingEnded, re-checking the listener first.
 */
class EndMessagingSuccessNotifier implements Runnable {
    final EndMessagingCallback handler;
    final ChannelState result;

    EndMessagingSuccessNotifier(EndMessagingCallback handler, ChannelState result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        if (handler.client.eventListener != null) {
            handler.client.eventListener.onMessagingEnded(result);
        }
    }
}
