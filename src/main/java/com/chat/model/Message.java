/*
 * Base for the message types: it holds visibility, message id and timestamp, and sends raw command
 * strings to the matching subclass parser. Each subclass fromJson calls setVisible, parseMessageId
 * and parseTimestamp before reading its own fields.
 */
package com.chat.model;

import com.google.gson.JsonElement;
import com.chat.client.ChatCommand;
import com.chat.client.DebugFlags;

public abstract class Message {
    /**
     * Messages start visible; isHidden simply negates this flag.
     */
    protected boolean visible = true;
    protected long messageId;
    protected long timestamp;

    public void setVisible(boolean flag) {
        this.visible = flag;
    }

    public boolean isHidden() {
        return !this.visible;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * An absent "msg_id" or a non-object input leaves the id at 0; parseTimestamp below treats
     * "ts" the same way.
     */
    protected void parseMessageId(JsonElement jsonElement) {
        if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has("msg_id")) {
            this.messageId = jsonElement.getAsJsonObject().get("msg_id").getAsLong();
        }
    }

    protected void parseTimestamp(JsonElement jsonElement) {
        if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has("ts")) {
            this.timestamp = jsonElement.getAsJsonObject().get("ts").getAsLong();
        }
    }

    // Picks the message type from the command name of the raw command string.
    public static Message parseMessage(String message, boolean isVisible) {
        if (DebugFlags.enabled) {
            System.out.println(message);
        }

        final ChatCommand command = ChatCommand.fromString(message);

        // "MESG", "SYSM", "FILE" and "BRDM" map to the four subclasses. Any other name returns
        // null, and a failed subclass parse also returns null, so callers get null in both cases.
        if (command.getCommandName().equals("MESG")) {
            return UserMessage.fromJson(command.getPayloadJson(), isVisible);
        } else if (command.getCommandName().equals("SYSM")) {
            return AdminMessage.fromJson(command.getPayloadJson(), isVisible);
        } else if (command.getCommandName().equals("FILE")) {
            return FileMessage.fromJson(command.getPayloadJson(), isVisible);
        } else if (command.getCommandName().equals("BRDM")) {
            return BroadcastMessage.fromJson(command.getPayloadJson(), isVisible);
        }

        return null;
    }
}
