/*
 * Reports the fixed code 16000 to the event listener on the main thread after the transport fails
 * a leave request.
 */
package com.chat.client;

class LeaveFailureTask implements Runnable {
    final LeaveResultCallback outer;

    LeaveFailureTask(LeaveResultCallback leaveResultCallback) {
        this.outer = leaveResultCallback;
    }

    @Override
    public void run() {
        if (this.outer.client.eventListener != null) {
            this.outer.client.eventListener.onErrorCode(16000);
        }
    }
}
