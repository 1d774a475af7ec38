/*
 * Single reply hook. On success error is null. When RequestResponseHandler reports a failure, json
 * is null.
 */
package com.chat.client;

import com.google.gson.JsonElement;

public interface ResultCallback {
    void onResult(JsonElement json, ChatException error);
}
