package com.chat.client;

import com.google.gson.JsonElement;

/**
 * Two-step request. After success, loads messages since timestamp using the saved count, type and
 * flag.
 */
class MessageCallback implements ResultCallback {
    final ChatClient client;
    final ResultCallback callback;
    final String channelUrl;
    final long timestamp;
    final int count;
    final int type;
    final boolean flag;

    MessageCallback(ChatClient client, ResultCallback callback, String channelUrl, long timestamp, int count, int type, boolean flag) {
        this.client = client;
        this.callback = callback;
        this.channelUrl = channelUrl;
        this.timestamp = timestamp;
        this.count = count;
        this.type = type;
        this.flag = flag;
    }

    @Override
    public void onResult(JsonElement json, ChatException e) {
        // The error goes straight to callback, which must be non-null. On success the first reply
        // is discarded.
        if (e != null) {
            callback.onResult(json, e);
        } else {
            client.loadMessagesSince(channelUrl, timestamp, count, type, flag, callback);
        }
    }
}
