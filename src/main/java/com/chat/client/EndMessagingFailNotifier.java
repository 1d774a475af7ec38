/*
 * Runs through client.post and re-checks the listener, which may have been cleared since posting,
 * before reporting code 14100.
 */
package com.chat.client;

class EndMessagingFailNotifier implements Runnable {
    final EndMessagingCallback handler;

    EndMessagingFailNotifier(EndMessagingCallback handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.client.eventListener != null) {
            handler.client.eventListener.onErrorCode(14100);
        }
    }
}
