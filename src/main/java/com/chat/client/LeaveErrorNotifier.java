/*
 * Reports the error code of a failed login that leaveChannel started to the event listener on the
 * main thread.
 */
package com.chat.client;

class LeaveErrorNotifier implements Runnable {
    final LeaveRetryCallback outer;
    final ChatException exception;

    LeaveErrorNotifier(LeaveRetryCallback leaveRetryCallback, ChatException exception) {
        this.outer = leaveRetryCallback;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (this.outer.client.eventListener != null) {
            this.outer.client.eventListener.onErrorCode(this.exception.getErrorCode());
        }
    }
}
