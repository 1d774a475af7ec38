/*
 * Reacts to the watchdog timer that PingerListener arms after each ping. If the timer completes
 * before recordPong stops it, the connection is treated as dead: onFailed is reported, the
 * listener is detached and the client is closed.
 */
package com.chat.client;

class WatchdogListener implements TimerListener {
    final WebSocketClient client;

    WatchdogListener(WebSocketClient client) {
        this.client = client;
    }

    @Override
    public void onStart() {
        if (DebugFlags.enabled) {
            System.out.println("Watchdog start.");
        }
    }

    @Override
    public void onStop() {
        if (DebugFlags.enabled) {
            System.out.println("Watchdog stop.");
        }
    }

    @Override
    public void onProgress(int value, int ticks) {
    }

    @Override
    public void onComplete() {
        if (DebugFlags.enabled) {
            System.out.println("Watchdog timeout.");
        }
        if (this.client.listener != null) {
            this.client.listener.onFailed();
        }
        // Clearing the listener means that any socket close callback that follows finds no
        // listener and does not report a second failure.
        this.client.listener = null;
        this.client.close();
    }
}
