/*
 * Turns the server's reply to a channel-list request into Channel objects and stores the returned
 * page and next on the query. It then posts a ChannelListNotifier, or an ErrorNotifier on failure,
 * through the query's client, so the listener is told and loading is cleared.
 */
package com.chat.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.chat.model.Channel;

import java.util.ArrayList;

class ChannelListCallback implements ResultCallback {

    final ChannelListQuery query;
    final ChannelListListener listener;

    ChannelListCallback(ChannelListQuery query, ChannelListListener listener) {
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void onResult(JsonElement result, ChatException error) {
        if (error != null) {
            query.client.post(new ErrorNotifier(this, error));
        } else {
            JsonObject obj = result.getAsJsonObject();
            // Storing next here drives ChannelListQuery.hasNext: a reply with next 0 makes the
            // following load return an empty list without a request. A missing key makes get
            // return null and this line throw.
            query.page = obj.get("page").getAsInt();
            query.next = obj.get("next").getAsInt();

            JsonArray arr = obj.get("channels").getAsJsonArray();
            ArrayList<Channel> channels = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
                channels.add(Channel.fromJson(arr.get(i)));
            }
            query.client.post(new ChannelListNotifier(this, channels));
        }
    }
}
