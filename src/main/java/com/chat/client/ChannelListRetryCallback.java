package com.chat.client;

import com.google.gson.JsonElement;

/**
 * Two-step request. After a successful login, loads the channel list with the saved page, keyword
 * and limit.
 */
class ChannelListRetryCallback implements ResultCallback {
    final ChatClient client;
    final ResultCallback callback;
    final int page;
    final String keyword;
    final int limit;

    ChannelListRetryCallback(ChatClient client, ResultCallback callback, int page, String keyword, int limit) {
        this.client = client;
        this.callback = callback;
        this.page = page;
        this.keyword = keyword;
        this.limit = limit;
    }

    @Override
    public void onResult(JsonElement json, ChatException e) {
        // The login error goes straight to callback; on success the login reply is discarded.
        if (e != null) {
            callback.onResult(json, e);
        } else {
            client.loadChannels(page, keyword, limit, callback);
        }
    }
}
