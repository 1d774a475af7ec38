package com.chat.client;

import com.chat.model.FileInfo;

/**
 * Combines the uploaded URL with the on-disk name and the given contentType, size and custom.
 */
class FileUploadSuccessNotifier implements Runnable {
    final FileUploadCallback handler;
    final String url;

    FileUploadSuccessNotifier(FileUploadCallback handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void run() {
        String name = handler.file.getName();
        handler.callback.onUploaded(FileInfo.create(url, name, handler.contentType, handler.size, handler.custom), null);
    }
}
