/*
 * Delivers a joined channel's parsed state as onMessageReceived, checking at run time that an
 * event listener is still attached.
 */
package com.chat.client;

import com.chat.model.ChannelState;

class JoinMessagingSuccessNotifier implements Runnable {
    final JoinMessagingCallback handler;
    final ChannelState result;

    JoinMessagingSuccessNotifier(JoinMessagingCallback handler, ChannelState result) {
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
