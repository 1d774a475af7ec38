/*
 * Handles the reply to MessageListQuery.loadPrevious. Each "messages" entry is read as a string
 * and parsed with Message.parseMessage, and entries that parse to null are dropped. The list goes
 * out through a posted PrevMessagesNotifier, and an error through a PrevErrorNotifier instead.
 */
package com.chat.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.chat.model.Message;

import java.util.ArrayList;

class PrevMessagesCallback implements ResultCallback {

    final MessageListQuery query;
    final MessageListListener callback;

    PrevMessagesCallback(MessageListQuery query, MessageListListener callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onResult(JsonElement result, ChatException error) {
        if (error != null) {
            query.client.post(new PrevErrorNotifier(this, error));
        } else {
            JsonObject obj = result.getAsJsonObject();
            JsonArray arr = obj.get("messages").getAsJsonArray();

            ArrayList<Message> messages = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
                // Unlike the load and next callbacks, this one passes true to parseMessage; each
                // element must still be a JSON string.
                Message msg = Message.parseMessage(arr.get(i).getAsString(), true);
                if (msg != null) {
                    messages.add(msg);
                }
            }
            query.client.post(new PrevMessagesNotifier(this, messages));
        }
    }
}
