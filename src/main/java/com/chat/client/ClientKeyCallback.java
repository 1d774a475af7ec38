/*
 * Wraps another transport callback. On success it stores the response's "key" on the transport
 * before forwarding, and the wrapped callback gets the same result and exception in both cases.
 */
package com.chat.client;

import com.google.gson.JsonElement;

class ClientKeyCallback implements ResultCallback {
    final ChatTransport client;
    final ResultCallback callback;

    ClientKeyCallback(ChatTransport transport, ResultCallback callback) {
        this.client = transport;
        this.callback = callback;
    }

    @Override
    public void onResult(JsonElement jsonElement, ChatException exception) {
        if(exception == null) {
            String key = jsonElement.getAsJsonObject().get("key").getAsString();
            this.client.setKey(key);
        }

        if(this.callback != null) {
            this.callback.onResult(jsonElement, exception);
        }

    }
}
