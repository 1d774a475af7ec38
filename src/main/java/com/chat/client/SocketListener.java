/*
 * Handles the lifecycle of one WebSocket for ChatClient. openSocket creates a new listener for
 * each socket and records whether that socket is a reconnect.
 */
package com.chat.client;

class SocketListener implements ChatSocketListener {
    final ChatClient client;
    final boolean reconnect;

    SocketListener(ChatClient mainClass, boolean isReconnect) {
        this.client = mainClass;
        this.reconnect = isReconnect;
    }

    @Override
    public void onConnected() {
        if(DebugFlags.debug) {
            System.out.println("WS connected.");
        }

        // The login frame goes first on every connect. A join follows only when a channel is known
        // and resumes from lastTimestamp, and the connected notification is skipped on reconnects.
        this.client.webSocket.send(ChatCommand.login(this.client.loginKey));
        if(this.client.currentChannel != null) {
            this.client.webSocket.send(ChatCommand.join(this.client.currentChannel.getId(), this.client.lastTimestamp));
            if(!this.reconnect && this.client.eventListener != null) {
                this.client.post(new ConnectedTask(this));
            }
        }

        // After any successful connect, the next failure waits the full 3000 before reconnecting.
        this.client.reconnectDelay = 3000;
    }

    @Override
    public void onLine(String line) {
        // Posts a type notification only for lines that handleIncoming dispatched to the event
        // listener.
        MessageType messageType = this.client.handleIncoming(line, true);
        if(messageType != MessageType.None && this.client.eventListener != null) {
            this.client.post(new MessageTypeTask(this, messageType));
        }

    }

    @Override
    public void onDisconnected() {
        // A close only logs here; only onFailed schedules a reconnect.
        if(DebugFlags.debug) {
            System.out.println("WS closed.");
        }

    }

    @Override
    public void onFailed() {
        if(DebugFlags.debug) {
            System.out.println("WS error.");
        }

        this.client.startReconnect(this.client.reconnectDelay);
    }
}
