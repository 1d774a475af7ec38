/*
 * Handles the reply to MessageListQuery.loadNext. Each "messages" entry is read as a string and
 * parsed with Message.parseMessage, and entries that parse to null are dropped. The list goes out
 * through a posted NextMessagesNotifier, and an error through a NextErrorNotifier instead.
 */
package com.chat.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.chat.model.Message;

import java.util.ArrayList;

class NextMessagesCallback implements ResultCallback {

    final MessageListQuery query;
    final MessageListListener callback;

    NextMessagesCallback(MessageListQuery query, MessageListListener callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onResult(JsonElement result, ChatException error) {
        if (error != null) {
            query.client.post(new NextErrorNotifier(this, error));
        } else {
            JsonObject obj = result.getAsJsonObject();
            JsonArray arr = obj.get("messages").getAsJsonArray();

            ArrayList<Message> messages = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
                // Each array element must be a JSON string, and is parsed with the false flag, as
                // in LoadMessagesCallback.
                Message msg = Message.parseMessage(arr.get(i).getAsString(), false);
                if (msg != null) {
                    messages.add(msg);
                }
            }
            query.client.post(new NextMessagesNotifier(this, messages));
        }
    }
}
