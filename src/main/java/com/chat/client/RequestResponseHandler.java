/*
 * Bridges OkHttp's asynchronous callback to ResultCallback. Network failures and unexpected
 * exceptions become ChatException code 9000, while a ChatException thrown by parseResponse passes
 * through with its own code. Every path checks that callback is non-null.
 */
package com.chat.client;

import com.google.gson.JsonElement;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class RequestResponseHandler implements Callback {
    final ChatTransport client;
    final ResultCallback callback;

    RequestResponseHandler(ChatTransport client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, IOException error) {
        if (this.callback != null) {
            // Only the IOException's message is carried over into the new ChatException, with code
            // 9000.
            this.callback.onResult(null, new ChatException(error.getMessage(), 9000));
        }
    }

    @Override
    public void onResponse(Response response) {
        try {
            JsonElement json = this.client.parseResponse(response);
            if (this.callback != null) {
                // onResult runs inside the try block. An exception thrown by the callback itself
                // is therefore caught below and reported to that same callback as an error.
                this.callback.onResult(json, null);
            }
        } catch (ChatException e) {
            if (DebugFlags.enabled) {
                e.printStackTrace();
                System.err.println("" + e.getMessage());
            }
            if (this.callback != null) {
                this.callback.onResult(null, e);
            }
        } catch (Exception e2) {
            if (DebugFlags.enabled) {
                e2.printStackTrace();
                System.err.println("" + e2.getMessage());
            }
            if (this.callback != null) {
                this.callback.onResult(null, new ChatException(e2.getMessage(), 9000));
            }
        }
    }
}
