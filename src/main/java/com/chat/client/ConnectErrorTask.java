/*
 * Passes the error code of a failed login, as reported by ConnectCallback, to the event listener
 * on the main thread, after checking that a listener is still set.
 */
package com.chat.client;

class ConnectErrorTask implements Runnable {
    final ConnectCallback outer;
    final ChatException exception;

    ConnectErrorTask(ConnectCallback connectCallback, ChatException exception) {
        this.outer = connectCallback;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (this.outer.client.eventListener != null) {
            this.outer.client.eventListener.onErrorCode(this.exception.getErrorCode());
        }
    }
}
