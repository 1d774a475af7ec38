/*
 * Owns one java_websocket connection and the two timers that keep it alive: the pinger, started
 * when the socket opens, and the watchdog, armed after each ping. ChatSocket feeds inbound text
 * into receiveBuffer and calls recordPong. The listener receives lines plus a connected notice and
 * a final disconnected or failed report. Call connect after construction; disconnect marks the
 * close as deliberate.
 */
package com.chat.client;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

class WebSocketClient {
    ChatSocketListener listener;
    /**
     * Holds any partial line between frames. StringBuffer's methods are synchronized.
     */
    StringBuffer receiveBuffer = new StringBuffer();
    ProgressTimer watchdog = new ProgressTimer(5000);
    ProgressTimer pinger;
    long lastPongTime;
    /**
     * Set only by disconnect. ChatSocket.onClose reads it to choose onDisconnected over onFailed.
     */
    boolean closing;
    private org.java_websocket.client.WebSocketClient socket;

    public void setListener(ChatSocketListener value) {
        this.listener = value;
    }

    public WebSocketClient(String url) {
        this.watchdog.setListener(new WatchdogListener(this));
        this.pinger = new ProgressTimer(1000, 100, true);
        this.pinger.setListener(new PingerListener(this));
        try {
            this.socket = new ChatSocket(this, new URI(url));
            // For wss URLs, a TLS socket built with the default key managers, trust managers and
            // randomness is attached. On a setup error, the stack trace is printed and the socket
            // is kept without it.
            if (url.startsWith("wss")) {
                SSLContext ctx;
                try {
                    ctx = SSLContext.getInstance("TLS");
                    ctx.init(null, null, null);
                    this.socket.setSocket(ctx.getSocketFactory().createSocket());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e2) {
                    e2.printStackTrace();
                } catch (KeyManagementException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (URISyntaxException e4) {
            // A malformed URL leaves socket null, so connect then does nothing and send returns
            // false.
            System.err.println("Error to connect SendBird.");
        }
    }

    final void recordPong() {
        this.lastPongTime = System.currentTimeMillis();
        // Any inbound data counts as the pong and cancels a pending watchdog.
        this.watchdog.stop();
    }

    public void connect() {
        if (this.socket != null) {
            this.socket.connect();
        }
    }

    public void disconnect() {
        this.closing = true;
        close();
    }

    final void close() {
        this.pinger.stop();
        if (this.socket != null) {
            this.socket.close();
            // Nulling socket makes later close calls skip it and makes send return false from then
            // on.
            this.socket = null;
        }
    }

    public boolean send(ChatCommand command) {
        if (DebugFlags.enabled) {
            System.out.println(command.serialize());
        }
        if (this.socket != null) {
            try {
                // Returns true once the library accepts the text. A thrown exception is logged and
                // the method returns false.
                this.socket.send(command.serialize());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                System.err.println("" + e.getMessage());
            }
        }
        return false;
    }
}
