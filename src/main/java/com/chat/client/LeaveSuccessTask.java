/*
 * Hands the channel returned by a successful leave to the event listener's onChannelLeft on the
 * main thread.
 */
package com.chat.client;

import com.chat.model.Channel;

class LeaveSuccessTask implements Runnable {
    final LeaveResultCallback outer;
    final Channel channel;

    LeaveSuccessTask(LeaveResultCallback leaveResultCallback, Channel channel) {
        this.outer = leaveResultCallback;
        this.channel = channel;
    }

    @Override
    public void run() {
        if (this.outer.client.eventListener != null) {
            this.outer.client.eventListener.onChannelLeft(this.channel);
        }
    }
}
