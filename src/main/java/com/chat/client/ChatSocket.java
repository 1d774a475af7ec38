/*
 * Adapts the java_websocket client's callbacks onto the owning WebSocketClient. Opening the socket
 * starts the pinger, and incoming text is split into newline-terminated lines for the listener. A
 * close or an error stops the pinger, reports to the listener once, detaches it and closes the
 * client.
 */
package com.chat.client;

import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

class ChatSocket extends org.java_websocket.client.WebSocketClient {
    final WebSocketClient client;

    ChatSocket(WebSocketClient client, URI uri) {
        super(uri);
        this.client = client;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        if (this.client.listener != null) {
            this.client.listener.onConnected();
        }
        this.client.pinger.start();
    }

    @Override
    public void onMessage(String data) {
        // Any inbound text counts as liveness: it updates the pong time and stops the watchdog.
        this.client.recordPong();
        // A line can arrive split across frames, so whatever follows the last newline stays
        // buffered until a later call completes it.
        this.client.receiveBuffer.append(data);
        // Messages are newline-delimited; dispatch each complete line
        while (true) {
            int pos = this.client.receiveBuffer.indexOf("\n");
            if (pos < 0) {
                return;
            }
            String packet = this.client.receiveBuffer.substring(0, pos);
            // Deleting through pos + 1 also drops the newline. For example, the buffer "a\nb"
            // yields the packet "a" and leaves "b" buffered.
            this.client.receiveBuffer.delete(0, pos + 1);
            if (this.client.listener != null) {
                this.client.listener.onLine(packet);
            }
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        System.out.println(code + ":" + reason);
        this.client.pinger.stop();
        if (this.client.listener != null) {
            // closing is set only by disconnect. A deliberate close therefore reports
            // onDisconnected, and any other close reports onFailed.
            if (this.client.closing) {
                this.client.listener.onDisconnected();
            } else {
                this.client.listener.onFailed();
            }
        }
        // Clearing the listener before close means that callbacks fired by the close itself find
        // no listener and report nothing further.
        this.client.listener = null;
        this.client.close();
    }

    @Override
    public void onError(Exception ex) {
        this.client.pinger.stop();
        ex.printStackTrace();
        if (this.client.listener != null) {
            this.client.listener.onFailed();
        }
        this.client.listener = null;
        this.client.close();
    }
}
