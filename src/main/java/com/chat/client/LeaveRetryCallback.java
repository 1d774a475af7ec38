/*
 * Repeats leaveChannel once the login it started succeeds; queueing is false by then, so the
 * repeat reaches the transport. A failed login is reported through LeaveErrorNotifier instead.
 */
package com.chat.client;

import com.google.gson.JsonElement;

class LeaveRetryCallback implements ResultCallback {
    final String channelUrl;
    final ChatClient client;

    LeaveRetryCallback(ChatClient mainClass, String channelUrl) {
        this.client = mainClass;
        this.channelUrl = channelUrl;
    }

    @Override
    public void onResult(JsonElement jsonElement, ChatException exception) {
        if(exception != null) {
            if(this.client.eventListener != null) {
                this.client.post(new LeaveErrorNotifier(this, exception));
            }
        } else {
            this.client.leaveChannel(this.channelUrl);
        }

    }
}
