/*
 * Keeps the socket alive. On each completed pinger cycle it sends a ping only when no inbound data
 * has arrived for at least 15000 ms, and then arms the watchdog to catch a missing reply.
 */
package com.chat.client;

class PingerListener implements TimerListener {
    final WebSocketClient client;

    PingerListener(WebSocketClient client) {
        this.client = client;
    }

    @Override
    public void onStart() {
        if (DebugFlags.enabled) {
            System.out.println("Pinger start.");
        }
        // Starting or stopping the pinger also cancels any pending watchdog.
        this.client.watchdog.stop();
    }

    @Override
    public void onStop() {
        if (DebugFlags.enabled) {
            System.out.println("Pinger stop.");
        }
        this.client.watchdog.stop();
    }

    @Override
    public void onProgress(int value, int ticks) {
    }

    @Override
    public void onComplete() {
        // For example, with the last pong at t=0, a completion at t=16000 gives 16000 ≥ 15000, so
        // a ping is sent. At t=9000 nothing is sent.
        if (System.currentTimeMillis() - this.client.lastPongTime >= 15000) {
            this.client.send(ChatCommand.ping());
            this.client.watchdog.start();
        }
    }
}
