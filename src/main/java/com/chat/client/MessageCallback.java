/*
 * On failure, the first reply's JSON and error pass straight to callback and no second request is
 * made. On success, that reply is dropped and loadMessagesSince runs with the saved channel,
 * timestamp, counts and join flag, so callback receives only the second request's result.
 */
package com.chat.client;

import com.google.gson.JsonElement;

/**
 * Two-step request. After success, loads messages since timestamp using the saved prev, next and
 * join.
 */
class MessageCallback implements ResultCallback {
    final ChatClient client;
    final ResultCallback callback;
    final String channelUrl;
    final long timestamp;
    final int prev;
    final int next;
    final boolean join;

    MessageCallback(ChatClient client, ResultCallback callback, String channelUrl, long timestamp, int prev, int next, boolean join) {
        this.client = client;
        this.callback = callback;
        this.channelUrl = channelUrl;
        this.timestamp = timestamp;
        this.prev = prev;
        this.next = next;
        this.join = join;
    }

    @Override
    public void onResult(JsonElement json, ChatException e) {
        if (e != null) {
            callback.onResult(json, e);
        } else {
            // The same callback object is handed on, so it ends up receiving exactly one of the
            // two outcomes shown here.
            client.loadMessagesSince(channelUrl, timestamp, prev, next, join, callback);
        }
    }
}
