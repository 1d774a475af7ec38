package com.chat.client;

import com.google.gson.JsonElement;

/**
 * Two-step request. After success, loads messages with the saved offset and limit.
 */
class RetryCallback implements ResultCallback {
    final ChatClient client;
    final ResultCallback callback;
    final String channelUrl;
    final int offset;
    final int limit;

    RetryCallback(ChatClient client, ResultCallback callback, String channelUrl, int offset, int limit) {
        this.client = client;
        this.callback = callback;
        this.channelUrl = channelUrl;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public void onResult(JsonElement json, ChatException e) {
        // The error goes straight to callback, which must be non-null. On success the first reply
        // is discarded.
        if (e != null) {
            callback.onResult(json, e);
        } else {
            client.loadMessages(channelUrl, offset, limit, callback);
        }
    }
}
