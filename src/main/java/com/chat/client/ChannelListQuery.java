/*
 * Pages through channels: load asks the client for the page numbered next, with the current filter
 * and limit, and ChannelListCallback later stores the page and next that the server returns.
 */
package com.chat.client;

import java.util.ArrayList;

public class ChannelListQuery {
    private String filter = "";
    private int limit;
    private boolean loading = false;

    int page = 0;
    int next = 1;
    final ChatClient client;

    public ChannelListQuery(ChatClient client) {
        this.client = client;
    }

    public ChannelListQuery setFilter(String filter) {
        this.filter = filter;
        return this;
    }

    public boolean hasNext() {
        // A next of 0 or below, as set by ChannelListCallback, means no further page.
        return next > 0;
    }

    public synchronized boolean isLoading() {
        return loading;
    }

    protected synchronized void setLoading(boolean loading) {
        this.loading = loading;
    }

    public synchronized void load(ChannelListListener listener) {
        // With no next page the listener is answered at once, on the calling thread, with an empty
        // list, and the loading flag is left as it was.
        if (!hasNext()){
            listener.onChannels(new ArrayList<>());
            return;
        }
        setLoading(true);
        client.loadChannels(next, filter, limit, new ChannelListCallback(this, listener));
    }
}
