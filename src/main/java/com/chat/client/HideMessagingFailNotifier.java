/*
 * Runs through client.post and re-checks the listener, which may have been cleared since posting,
 * before reporting code 14200.
 */
package com.chat.client;

class HideMessagingFailNotifier implements Runnable {
    final HideMessagingCallback handler;

    HideMessagingFailNotifier(HideMessagingCallback handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.client.eventListener != null) {
            handler.client.eventListener.onErrorCode(14200);
        }
    }
}
