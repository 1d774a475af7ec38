/*
 * Delivers a file message parsed from a FILE line to the event listener on the main thread, and
 * does nothing if the listener was cleared.
 */
package com.chat.client;

import com.chat.model.FileMessage;

class FileMessageTask implements Runnable {
    final ChatClient client;
    final FileMessage message;

    FileMessageTask(ChatClient mainClass, FileMessage fileMessage) {
        this.client = mainClass;
        this.message = fileMessage;
    }

    @Override
    public void run() {
        if(this.client.eventListener != null) {
            this.client.eventListener.onFileMessage(this.message);
        }

    }
}
