/*
 * Posted on invite failure. It re-checks the listener at run time and then reports code 14150.
 */
package com.chat.client;

class InviteFailNotifier implements Runnable {
    final InviteCallback handler;

    InviteFailNotifier(InviteCallback handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.client.eventListener != null) {
            handler.client.eventListener.onErrorCode(14150);
        }
    }
}
