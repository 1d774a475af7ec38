package com.chat.client;

import com.a.a.b.a.a.a.t;
import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;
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
    public void onResult(v result, ChatException error) {
        if (error != null) {
            query.client.post(new ErrorNotifier(this, error));
        } else {
            y obj = result.l();
            // page and next are stored before the notifier is posted, so hasNext() already
            // reflects this page when the listener runs.
            query.page = obj.b("page").f();
            query.next = obj.b("next").f();

            t arr = obj.b("channels").m();
            ArrayList<Channel> channels = new ArrayList<>();
            for (int i = 0; i < arr.a(); i++) {
                channels.add(Channel.fromJson(arr.a(i)));
            }
            // The listener and the loading flag are reached only through the Runnable handed to
            // client.post.
            query.client.post(new ChannelListNotifier(this, channels));
        }
    }
}
