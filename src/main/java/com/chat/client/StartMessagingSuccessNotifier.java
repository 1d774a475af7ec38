/*
 * Delivers the started channel's parsed state as onMessageReceived, checking at run time that an
 * event listener is still attached.
 */
package com.chat.client;

import com.chat.model.ChannelState;

class StartMessagingSuccessNotifier implements Runnable {
    final StartMessagingCallback handler;
    final ChannelState result;

    StartMessagingSuccessNotifier(StartMessagingCallback handler, ChannelState result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        if (handler.client.eventListener != null) {
            handler.client.eventListener.onMessageReceived(result);
        }
    }
}
