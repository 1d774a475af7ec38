package com.chat.client;

/**
 * Each completion sends at most one heartbeat and one join. Each flag is cleared before its send.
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
    public void onProgress(int countTime, int interval) {
    }

    @Override
    public void onComplete() {
        if(this.client.pendingRead) {
            this.client.pendingRead = false;
            this.client.sendHeartbeat();
        }

        if(this.client.pendingJoin) {
            this.client.pendingJoin = false;
            this.client.sendJoin();
        }

    }
}
