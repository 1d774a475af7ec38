/*
 * Posted after a successful invite with the parsed ChannelState. The listener is read separately
 * in each branch, at run time, through the callback's client.
 */
package com.chat.client;

import com.chat.model.ChannelState;

/**
 * Chooses the event by comparing the result's channel URL with the invited channelUrl.
 */
class InviteResultNotifier implements Runnable {
    final InviteCallback handler;
    final ChannelState result;

    InviteResultNotifier(InviteCallback handler, ChannelState result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        // Equal URLs mean that the invited channel itself changed, which is reported as
        // onMessageUpdated. Any other URL goes out as onMessageReceived. The comparison is an
        // exact, case-sensitive string match.
        if (result.getChannelUrl().equals(handler.channelUrl)) {
            if (handler.client.eventListener != null) {
                handler.client.eventListener.onMessageUpdated(result);
            }
        } else {
            if (handler.client.eventListener != null) {
                handler.client.eventListener.onMessageReceived(result);
            }
        }
    }
}
