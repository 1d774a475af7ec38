/*
 * Runnable posted by ChannelListCallback on failure: reports the error to the listener, then
 * clears the query's loading flag.
 */
package com.chat.client;

class ErrorNotifier implements Runnable {

    final ChannelListCallback callback;
    final ChatException error;

    ErrorNotifier(ChannelListCallback callback, ChatException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.listener.onError(error);
        callback.query.setLoading(false);
    }
}
