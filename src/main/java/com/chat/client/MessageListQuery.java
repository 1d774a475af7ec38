/*
 * Requests the messages of one channel around a timestamp through the client. loadPrevious,
 * loadNext and load each mark the query as loading and hand the client a callback of their own
 * type. That callback's posted notifier clears the flag once the listener has been called.
 */
package com.chat.client;

public class MessageListQuery {

    private String channelUrl;
    private boolean loading = false;
    final ChatClient client;

    public MessageListQuery(ChatClient client, String channelUrl) {
        this.client = client;
        this.channelUrl = channelUrl;
    }

    protected synchronized void setLoading(boolean loading) {
        this.loading = loading;
    }

    public synchronized void loadPrevious(long ts, int prevLimit, final MessageListListener callback) {
        setLoading(true);
        // Passes prevLimit with 0 in the next-limit position and false as the final flag; load is
        // the only method here that passes true.
        this.client.loadMessagesSince(channelUrl, ts, prevLimit, 0, false, new PrevMessagesCallback(this, callback));
    }

    public synchronized void loadNext(long ts, int nextLimit, final MessageListListener callback) {
        setLoading(true);
        // Mirrors loadPrevious: 0 in the previous-limit position, nextLimit in the next.
        this.client.loadMessagesSince(channelUrl, ts, 0, nextLimit, false, new NextMessagesCallback(this, callback));
    }

    public synchronized void load(long ts, int prevLimit, int nextLimit, final MessageListListener callback) {
        setLoading(true);
        this.client.loadMessagesSince(channelUrl, ts, prevLimit, nextLimit, true, new LoadMessagesCallback(this, callback));
    }
}
