package com.chat.client;

import com.google.gson.JsonElement;

/**
 * Two-step request. After success, loads the user list with the saved token, page and limit.
 */
class RetryCallback implements ResultCallback {
    final ChatClient client;
    final ResultCallback callback;
    final String token;
    final int page;
    final int limit;

    RetryCallback(ChatClient client, ResultCallback callback, String token, int page, int limit) {
        this.client = client;
        this.callback = callback;
        this.token = token;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public void onResult(JsonElement json, ChatException e) {
        // The error goes straight to callback, which must be non-null. On success the first reply
        // is discarded.
        if (e != null) {
            callback.onResult(json, e);
        } else {
            client.loadUsers(token, page, limit, callback);
        }
    }
}
