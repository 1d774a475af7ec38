/*
 * Receives the block-list response requested by handleIncoming on a block-list update and passes
 * it to ChatClient.applyBlockedUsers, which keeps the previous list when parsing yields null.
 * Failures are only logged.
 */
package com.chat.client;

import com.google.gson.JsonElement;

class BlockListCallback implements ResultCallback {
    final ChatClient client;

    BlockListCallback(ChatClient mainClass) {
        this.client = mainClass;
    }

    @Override
    public void onResult(JsonElement jsonElement, ChatException exception) {
        if(exception != null) {
            exception.printStackTrace();
            System.err.println("Fail to load user block list: " + exception.getMessage());
        } else {
            this.client.applyBlockedUsers(jsonElement);
        }

    }
}
