/*
 * Parses a file message JSON object. Base helpers set visibility, id and timestamp, the "user"
 * object becomes a Sender, two required booleans are read, and the file fields are gathered into a
 * FileInfo. Any exception, including one rethrown by Sender.fromJson, makes fromJson return null.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FileMessage extends Message {
    private FileInfo fileInfo;
    private Sender sender;

    private JsonObject payload;

    private boolean opMessage;
    private boolean guestMessage;

    public static FileMessage fromJson(JsonElement json, boolean isVisible) {
        FileMessage message = new FileMessage();

        boolean parsed = true;
        try {
            JsonObject jsonObject = json.getAsJsonObject();

            message.setVisible(isVisible);
            message.parseMessageId(jsonObject);
            message.parseTimestamp(jsonObject);

            message.payload = jsonObject;
            message.sender = Sender.fromJson(jsonObject.get("user"));
            message.opMessage = jsonObject.get("is_op_msg").getAsBoolean();
            message.guestMessage = jsonObject.get("is_guest_msg").getAsBoolean();

            String url = jsonObject.get("url").getAsString();
            // Only "name" is optional and falls back to "File". "url", "size", "type" and "custom"
            // must be present, and a JSON null in any of them throws from the getAs call.
            String name = jsonObject.has("name") ? jsonObject.get("name").getAsString() : "File";
            int size = jsonObject.get("size").getAsInt();
            String type = jsonObject.get("type").getAsString();
            String custom = jsonObject.get("custom").getAsString();
            message.fileInfo = FileInfo.create(url, name, type, size, custom);
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? message : null;
    }

    protected FileMessage() { }

    @Deprecated
    public boolean isOpMessage() {
        return this.opMessage;
    }

    public String getSenderGuestId() {
        // Returns an empty string when sender is null; the other two sender getters do the same.
        return sender == null ? "" : sender.getGuestId();
    }

    public String getSenderName() {
        return sender == null ? "" : sender.getName();
    }

    public String getSenderImage() {
        return sender == null ? "" : sender.getImage();
    }

    public FileInfo getFileInfo() {
        return this.fileInfo;
    }
}
