/*
 * Posted only when the upload callback is non-null. It reports the failure to that callback with a
 * null FileInfo and the ChatException.
 */
package com.chat.client;

class FileUploadFailNotifier implements Runnable {
    final FileUploadCallback handler;
    final ChatException error;

    FileUploadFailNotifier(FileUploadCallback handler, ChatException error) {
        this.handler = handler;
        this.error = error;
    }

    @Override
    public void run() {
        handler.callback.onUploaded(null, error);
    }
}
