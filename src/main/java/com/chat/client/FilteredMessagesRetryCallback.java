/*
 * Chains a second request. When the first reply fails, its JSON and error go straight to the
 * stored callback. On success, that reply is discarded and client.loadMessagesFiltered is issued
 * with the saved channel, type, page size and order, so the callback sees only the second reply's
 * outcome.
 */
package com.chat.client;

import com.google.gson.JsonElement;

class FilteredMessagesRetryCallback implements ResultCallback {
    final ChatClient client;
    final ResultCallback callback;
    final String channelUrl;
    final int messageType;
    final int pageSize;
    final boolean reverse;

    FilteredMessagesRetryCallback(ChatClient client, ResultCallback callback, String channelUrl, int messageType, int pageSize, boolean reverse) {
        this.client = client;
        this.callback = callback;
        this.channelUrl = channelUrl;
        this.messageType = messageType;
        this.pageSize = pageSize;
        this.reverse = reverse;
    }

    @Override
    public void onResult(JsonElement json, ChatException e) {
        if (e != null) {
            callback.onResult(json, e);
        } else {
            client.loadMessagesFiltered(channelUrl, messageType, pageSize, reverse, callback);
        }
    }
}
