/*
 * Drives one reconnect scheduled by ChatClient.startReconnect. When the timer completes, it
 * reopens the socket as a reconnect, and the other events mostly write debug logs.
 */
package com.chat.client;

class ReconnectTimerListener implements TimerListener {
    final ChatClient client;

    ReconnectTimerListener(ChatClient mainClass) {
        this.client = mainClass;
    }

    @Override
    public void onStart() {
        if(DebugFlags.debug) {
            System.out.println("ReconnectTimer start.");
        }

    }

    @Override
    public void onStop() {
        this.client.reconnectTimer = null;
        if(DebugFlags.debug) {
            System.out.println("ReconnectTimer stop.");
        }

    }

    @Override
    public void onProgress(int duration, int current) {
        if(DebugFlags.debug) {
            // Logs the remaining amount, duration minus current.
            System.out.println("ReconnectTimer Tick. " + (duration - current));
        }

    }

    @Override
    public void onComplete() {
        if(DebugFlags.debug) {
            System.out.println("ReconnectTimer end. Try to reconnect...");
        }

        // Nulling the field before reopening lets a failure of the new socket schedule a fresh
        // timer through startReconnect.
        this.client.reconnectTimer = null;
        this.client.openSocket(true);
    }
}
