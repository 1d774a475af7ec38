/*
 * Reports the fixed code 15100 to the event listener on the main thread after mark-as-read fails.
 */
package com.chat.client;

class MarkReadErrorTask implements Runnable {
    final MarkReadCallback outer;

    MarkReadErrorTask(MarkReadCallback markReadCallback) {
        this.outer = markReadCallback;
    }

    @Override
    public void run() {
        if (this.outer.client.eventListener != null) {
            this.outer.client.eventListener.onErrorCode(15100);
        }
    }
}
