/*
 * Handles the REST mark-as-read response. Success does nothing; failure is logged and, when a
 * listener is set, reported as a fixed error code on the main thread.
 */
package com.chat.client;

import com.google.gson.JsonElement;

class MarkReadCallback implements ResultCallback {
    final ChatClient client;

    MarkReadCallback(ChatClient mainClass) {
        this.client = mainClass;
    }

    @Override
    public void onResult(JsonElement jsonElement, ChatException exception) {
        if (exception != null) {
            exception.printStackTrace();
            System.err.println("Fail to mark as read: " + exception.getMessage());
            if (this.client.eventListener != null) {
                this.client.post(new MarkReadErrorTask(this));
            }
        }
    }
}
