/*
 * Runs through client.post and re-checks the listener, which may have been cleared since posting,
 * before reporting code 14000.
 */
package com.chat.client;

class StartMessagingFailNotifier implements Runnable {
    final StartMessagingCallback handler;

    StartMessagingFailNotifier(StartMessagingCallback handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.client.eventListener != null) {
            handler.client.eventListener.onErrorCode(14000);
        }
    }
}
