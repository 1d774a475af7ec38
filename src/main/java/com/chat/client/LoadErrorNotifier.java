/*
 * Runnable that LoadMessagesCallback posts on failure; it hands the error to the
 * MessageListListener, then clears the query's loading flag.
 */
package com.chat.client;

class LoadErrorNotifier implements Runnable {

    final LoadMessagesCallback outer;
    final ChatException error;

    LoadErrorNotifier(LoadMessagesCallback outer, ChatException error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run() {
        outer.callback.onError(error);
        outer.query.setLoading(false);
    }
}
