/*
 * Runs through client.post and re-checks the listener, which may have been cleared since posting,
 * before reporting code 14050.
 */
package com.chat.client;

class JoinMessagingFailNotifier implements Runnable {
    final JoinMessagingCallback handler;

    JoinMessagingFailNotifier(JoinMessagingCallback handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.client.eventListener != null) {
            handler.client.eventListener.onErrorCode(14050);
        }
    }
}
