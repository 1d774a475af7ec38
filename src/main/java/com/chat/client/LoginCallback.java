/*
 * Completes every login started by ChatClient.login. On success it stores the socket login key,
 * refreshes the block list from the response, clears queueing and forwards the result. On failure
 * it logs, forwards the exception and leaves queueing set.
 */
package com.chat.client;

import com.google.gson.JsonElement;

class LoginCallback implements ResultCallback {
    final ResultCallback callback;
    final ChatClient client;

    LoginCallback(ChatClient mainClass, ResultCallback callback) {
        this.client = mainClass;
        this.callback = callback;
    }

    @Override
    public void onResult(JsonElement jsonElement, ChatException exception) {
        if (exception != null) {
            exception.printStackTrace();
            System.err.println("Fail to login: " + exception.getMessage());
            if (this.callback != null) {
                this.callback.onResult(jsonElement, exception);
            }
            return;
        }
        this.client.loginKey = jsonElement.getAsJsonObject().get("key").getAsString();
        this.client.applyBlockedUsers(jsonElement.getAsJsonObject());
        // Must be cleared before forwarding. The wrapped callbacks repeat their request, and with
        // the flag still set that repeat would log in again instead of calling the transport.
        this.client.queueing = false;
        if (this.callback != null) {
            this.callback.onResult(jsonElement, exception);
        }
    }
}
