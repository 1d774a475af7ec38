/*
 * Reports a message that sendMessage could not send to the event listener on the main thread,
 * passing the sent flag, text, data and tid unchanged. sendMessage posts it only when the flag is
 * false.
 */
package com.chat.client;

class SendFailedTask implements Runnable {
    final ChatClient client;
    final boolean sent;
    final String message;
    final String data;
    final String tid;

    SendFailedTask(ChatClient mainClass, boolean isSent, String messageText, String data, String tid) {
        this.client = mainClass;
        this.sent = isSent;
        this.message = messageText;
        this.data = data;
        this.tid = tid;
    }

    @Override
    public void run() {
        if(this.client.eventListener != null) {
            this.client.eventListener.onSendFailed(this.sent, this.message, this.data, this.tid);
        }

    }
}
