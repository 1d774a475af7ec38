/*
 * Runnable posted by PrevMessagesCallback that delivers the parsed messages to the listener and
 * afterwards clears the query's loading flag.
 */
package com.chat.client;

import java.util.ArrayList;

class PrevMessagesNotifier implements Runnable {

    final PrevMessagesCallback outer;
    final ArrayList messages;

    PrevMessagesNotifier(PrevMessagesCallback outer, ArrayList messages) {
        this.outer = outer;
        this.messages = messages;
    }

    @Override
    public void run() {
        outer.callback.onMessages(messages);
        outer.query.setLoading(false);
    }
}
