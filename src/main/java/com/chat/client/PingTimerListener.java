package com.chat.client;

/**
 * Each completion sends at most one read status and one typing start. Each flag is cleared before
 * its send.
 */
class PingTimerListener implements TimerListener {
    final ChatClient client;

    PingTimerListener(ChatClient mainClass) {
        this.client = mainClass;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.client.pingTimer = null;
    }

    @Override
    public void onProgress(int duration, int current) {
    }

    @Override
    public void onComplete() {
        if(this.client.pendingRead) {
            this.client.pendingRead = false;
            this.client.sendReadStatus();
        }

        if(this.client.pendingStartTyping) {
            this.client.pendingStartTyping = false;
            this.client.sendStartTyping();
        }

    }
}
