package com.chat.client;

class SendRetryTask implements Runnable {
    final ChatClient client;
    final boolean sent;
    final String message;
    final String customType;
    final String data;

    SendRetryTask(ChatClient mainClass, boolean isSent, String messageText, String jsonString, String customType) {
        this.client = mainClass;
        this.sent = isSent;
        this.message = messageText;
        this.customType = jsonString;
        this.data = customType;
    }

    /**
     * sendMessage posts this only when the send failed. It hands the message text and the two
     * extra strings to the listener on the main thread.
     */
    @Override
    public void run() {
        if(this.client.eventListener != null) {
            this.client.eventListener.onConnectionState(this.sent, this.message, this.customType, this.data);
        }

    }
}
