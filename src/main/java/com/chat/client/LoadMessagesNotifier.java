/*
 * Runnable posted by LoadMessagesCallback that delivers the parsed messages to the listener and
 * afterwards clears the query's loading flag.
 */
package com.chat.client;

import java.util.ArrayList;

class LoadMessagesNotifier implements Runnable {

    final LoadMessagesCallback outer;
    final ArrayList messages;

    LoadMessagesNotifier(LoadMessagesCallback outer, ArrayList messages) {
        this.outer = outer;
        this.messages = messages;
    }

    @Override
    public void run() {
        outer.callback.onMessages(messages);
        outer.query.setLoading(false);
    }
}
