package com.chat.client;

/**
 * The identity ChatClient.setConnectionInfo hands to login: the chat server, the user id as token
 * and the nickname as session id.
 */
public class ConnectionInfo {
    private String host;
    private String port;
    private String token;
    private String sessionId;
    private String deviceId;

    public ConnectionInfo(String host, String port, String token, String sessionId, String deviceId) {
        this.host = host;
        this.port = port;
        this.token = token;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
