/*
 * Carries the ChannelState parsed by HideMessagingCallback to the posted run. The listener is
 * looked up through the callback's client only at run time, so whichever listener is current then
 * receives it.
 */
package com.chat.client;

import com.chat.model.ChannelState;

/**
 * Delivers the parsed state as onMessagingHidden, re-checking the listener first.
 */
class HideMessagingSuccessNotifier implements Runnable {
    final HideMessagingCallback handler;
    final ChannelState result;

    HideMessagingSuccessNotifier(HideMessagingCallback handler, ChannelState result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        if (handler.client.eventListener != null) {
            handler.client.eventListener.onMessagingHidden(result);
        }
    }
}
