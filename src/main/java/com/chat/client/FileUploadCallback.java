package com.chat.client;

import com.google.gson.JsonElement;

import java.io.File;

/**
 * Turns the upload reply into an UploadListener call. The file, content type, size and custom
 * value are kept for building the result.
 */
class FileUploadCallback implements ResultCallback {
    final ChatClient client;
    final UploadListener callback;
    final File file;
    final String contentType;
    final int size;
    final String custom;

    FileUploadCallback(ChatClient client, UploadListener callback, File file, String contentType, int size, String custom) {
        this.client = client;
        this.callback = callback;
        this.file = file;
        this.contentType = contentType;
        this.size = size;
        this.custom = custom;
    }

    @Override
    public void onResult(JsonElement json, ChatException error) {
        // The outcome reaches callback whenever it is non-null. Without one, it is only logged, and
        // only while the client has an eventListener.
        if (callback != null || client.eventListener != null) {
            if (error != null) {
                error.printStackTrace();
                System.err.println("Fail to upload: " + error.getMessage());
                if (callback != null) {
                    client.post(new FileUploadFailNotifier(this, error));
                }
            } else {
                String url = json.getAsJsonObject().get("url").getAsString();
                if (callback != null) {
                    client.post(new FileUploadSuccessNotifier(this, url));
                }
            }
        }
    }
}
