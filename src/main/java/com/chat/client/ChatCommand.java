package com.chat.client;

import com.a.a.b.a.a.a.t;
import com.a.a.b.a.a.a.v;
import com.chat.model.FileInfo;

import java.util.List;

/**
 * One protocol line: a four-character command name followed directly by the payload, ending in a
 * newline.
 */
public class ChatCommand {

    private static com.a.a.b.a.a.a.j parser = new com.a.a.b.a.a.a.j();
    private String commandName;
    private String payload;

    public ChatCommand(String in) {
        parse(in);
    }

    public ChatCommand(String commandName, String payload) {
        this.commandName = commandName;
        this.payload = payload;
    }

    public ChatCommand(String commandName, v payload) {
        this(commandName, parser.a(payload));
    }

    public String serialize() {
        // There is no separator between name and payload. parse() splits by position, so
        // commandName must be exactly four characters. Example: ("PING", "{}") serializes to
        // "PING{}\n".
        return this.commandName + this.payload + "\n";
    }

    // the first four characters are the command name, the rest is the payload
    private void parse(String input) {
        // Trimming drops the newline that serialize() appends, along with any leading or trailing
        // whitespace. Input shorter than four characters after trimming throws
        // StringIndexOutOfBoundsException.
        input = input.trim();
        commandName = input.substring(0, 4);
        payload = input.substring(4);
    }

    public String getCommandName() {
        return commandName;
    }

    public String getPayload() {
        return payload;
    }

    public v getPayloadJson() {
        com.a.a.b.a.a.a.aa parser = new com.a.a.b.a.a.a.aa();
        return parser.a(getPayload());
    }

    public static ChatCommand fromString(String input) {
        return new ChatCommand(input);
    }

    public static ChatCommand login(String key) {
        com.a.a.b.a.a.a.y json = new com.a.a.b.a.a.a.y();
        json.a("key", key);
        return new ChatCommand("LOGI", json);
    }

    public static ChatCommand join(long channelId, long ts) {
        com.a.a.b.a.a.a.y json = new com.a.a.b.a.a.a.y();
        json.a("channel_id", channelId);
        json.a("last_ts", ts);
        return new ChatCommand("JOIN", json);
    }

    public static ChatCommand sendMessage(long channelId, String message, String data, String tid, List<String> mentionedUserIds) {
        com.a.a.b.a.a.a.y json = new com.a.a.b.a.a.a.y();
        json.a("channel_id", channelId);
        json.a("message", message);
        json.a("data", data);
        json.a("tid", tid);
        t mentioned = new t();
        if (mentionedUserIds != null && mentionedUserIds.size() > 0)
            for (String userId : mentionedUserIds)
                mentioned.a(new com.a.a.b.a.a.a.ab(userId));
        // mentioned is always set, and stays empty when mentionedUserIds is null or empty.
        json.a("mentioned", mentioned);
        return new ChatCommand("MESG", json);
    }

    public static ChatCommand markAsRead(long channelId, long time) {
        com.a.a.b.a.a.a.y json = new com.a.a.b.a.a.a.y();
        json.a("channel_id", channelId);
        json.a("time", time);
        return new ChatCommand("READ", json);
    }

    public static ChatCommand startTyping(long channelId, long time) {
        com.a.a.b.a.a.a.y json = new com.a.a.b.a.a.a.y();
        json.a("channel_id", channelId);
        json.a("time", time);
        return new ChatCommand("TPST", json);
    }

    public static ChatCommand endTyping(long channelId, long time) {
        com.a.a.b.a.a.a.y json = new com.a.a.b.a.a.a.y();
        json.a("channel_id", channelId);
        json.a("time", time);
        return new ChatCommand("TPEN", json);
    }

    public static ChatCommand sendFile(long channelId, FileInfo fileInfo) {
        com.a.a.b.a.a.a.y json = new com.a.a.b.a.a.a.y();
        json.a("channel_id", channelId);
        json.a("url", fileInfo.getUrl());
        json.a("name", fileInfo.getName());
        json.a("type", fileInfo.getType());
        json.a("size", fileInfo.getSize());
        json.a("custom", fileInfo.getCustom());
        return new ChatCommand("FILE", json);
    }

    public static ChatCommand ping() {
        com.a.a.b.a.a.a.y json = new com.a.a.b.a.a.a.y();
        // id is the send time in milliseconds.
        json.a("id", System.currentTimeMillis());
        return new ChatCommand("PING", json);
    }
}
