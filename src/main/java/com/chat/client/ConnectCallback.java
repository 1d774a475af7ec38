/*
 * Resumes connectSince after the login it started. Success calls connectSince again with the saved
 * timestamp, now past the queueing check. Failure stops the connect and, if a listener is set,
 * posts the exception's error code.
 */
package com.chat.client;

import com.google.gson.JsonElement;

class ConnectCallback implements ResultCallback {
    final ChatClient client;
    final long timestamp;

    ConnectCallback(ChatClient mainClass, long lastTimestamp) {
        this.client = mainClass;
        this.timestamp = lastTimestamp;
    }

    @Override
    public void onResult(JsonElement jsonElement, ChatException exception) {
        if (exception != null) {
            if (this.client.eventListener != null) {
                this.client.post(new ConnectErrorTask(this, exception));
            }
        } else {
            this.client.connectSince(this.timestamp);
        }
    }
}
