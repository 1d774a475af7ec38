package com.chat.model;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

public class FileMessage extends Message {
    private FileInfo fileInfo;
    private Sender sender;

    private y payload;

    private boolean opMessage;
    private boolean guestMessage;

    /**
     * Any throw, including one from Sender.fromJson, makes this return null. Only name has a
     * fallback, "File"; url, size, type and custom are read unconditionally.
     */
    public static FileMessage fromJson(v json, boolean isVisible) {
        FileMessage message = new FileMessage();

        boolean parsed = true;
        try {
            y jsonObject = json.l();

            message.setVisible(isVisible);
            message.parseMessageId(jsonObject);
            message.parseTimestamp(jsonObject);

            message.payload = jsonObject;
            message.sender = Sender.fromJson(jsonObject.b("user"));
            message.opMessage = jsonObject.b("is_op_msg").g();
            message.guestMessage = jsonObject.b("is_guest_msg").g();

            String url = jsonObject.b("url").c();
            String name = jsonObject.a("name") ? jsonObject.b("name").c() : "File";
            int size = jsonObject.b("size").f();
            String type = jsonObject.b("type").c();
            String custom = jsonObject.b("custom").c();
            // create takes (url, name, type, size, custom), which is not the order the fields are
            // read in.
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

    /**
     * sender is set on every instance fromJson returns, because Sender.fromJson either returns an
     * object or throws. The "" branch covers other instances.
     */
    public String getSenderGuestId() {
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
