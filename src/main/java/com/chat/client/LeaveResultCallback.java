/*
 * Completes a leave request sent to the transport. Failure is logged and reported through
 * LeaveFailureTask; success parses the returned channel and reports it through LeaveSuccessTask.
 * Both run on the main thread, and nothing is posted without an event listener.
 */
package com.chat.client;

import com.chat.model.Channel;
import com.google.gson.JsonElement;

class LeaveResultCallback implements ResultCallback {
    final ChatClient client;

    LeaveResultCallback(ChatClient mainClass) {
        this.client = mainClass;
    }

    @Override
    public void onResult(JsonElement jsonElement, ChatException exception) {
        if (exception != null) {
            exception.printStackTrace();
            System.err.println("Fail to leave: " + exception.getMessage());
            if (this.client.eventListener != null) {
                this.client.post(new LeaveFailureTask(this));
            }
        } else {
            Channel channel = Channel.fromJson(jsonElement);
            if (this.client.eventListener != null) {
                this.client.post(new LeaveSuccessTask(this, channel));
            }
        }
    }
}
