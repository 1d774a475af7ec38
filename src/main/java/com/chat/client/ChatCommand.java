/*
 * Builds and reads line-based protocol commands, each a four-character name followed directly by a
 * JSON payload. Each static factory fills a JsonObject and turns it into text through Gson, and
 * serialize adds a newline to end the line. The string constructor splits received text back into
 * name and payload, and getPayloadJson parses the payload only when it is asked for.
 */
package com.chat.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.chat.model.FileInfo;

import java.util.List;

public class ChatCommand {

    /**
     * Shared by every instance to turn payload elements into JSON text.
     */
    private static Gson gson = new Gson();
    private String commandName;
    private String payload;

    public ChatCommand(String in) {
        parse(in);
    }

    public ChatCommand(String commandName, String payload) {
        this.commandName = commandName;
        this.payload = payload;
    }

    public ChatCommand(String commandName, JsonElement payload) {
        this(commandName, gson.toJson(payload));
    }

    public String serialize() {
        // Example: login("abc") gives LOGI{"key":"abc"} followed by a newline; parse trims that
        // newline, so the same text reads back as name LOGI and payload {"key":"abc"}.
        return this.commandName + this.payload + "\n";
    }

    // the first four characters are the command name, the rest is the payload
    private void parse(String input) {
        // Trimming first drops the trailing newline and any leading whitespace so the name starts
        // at index 0; input shorter than four characters after trimming makes substring throw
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

    public JsonElement getPayloadJson() {
        // The payload text is parsed again on each call rather than kept.
        return new JsonParser().parse(getPayload());
    }

    public static ChatCommand fromString(String input) {
        return new ChatCommand(input);
    }

    public static ChatCommand login(String key) {
        JsonObject json = new JsonObject();
        json.addProperty("key", key);
        return new ChatCommand("LOGI", json);
    }

    public static ChatCommand join(long channelId, long ts) {
        JsonObject json = new JsonObject();
        json.addProperty("channel_id", channelId);
        json.addProperty("last_ts", ts);
        return new ChatCommand("JOIN", json);
    }

    public static ChatCommand sendMessage(long channelId, String message, String data, String tid, List<String> mentionedUserIds) {
        JsonObject json = new JsonObject();
        json.addProperty("channel_id", channelId);
        json.addProperty("message", message);
        json.addProperty("data", data);
        json.addProperty("tid", tid);
        JsonArray mentioned = new JsonArray();
        // The mentioned key is always sent; a null or empty list leaves it as an empty JSON array.
        if (mentionedUserIds != null && mentionedUserIds.size() > 0)
            for (String userId : mentionedUserIds)
                mentioned.add(new JsonPrimitive(userId));
        json.add("mentioned", mentioned);
        return new ChatCommand("MESG", json);
    }

    public static ChatCommand markAsRead(long channelId, long time) {
        JsonObject json = new JsonObject();
        json.addProperty("channel_id", channelId);
        json.addProperty("time", time);
        return new ChatCommand("READ", json);
    }

    public static ChatCommand startTyping(long channelId, long time) {
        JsonObject json = new JsonObject();
        json.addProperty("channel_id", channelId);
        json.addProperty("time", time);
        return new ChatCommand("TPST", json);
    }

    public static ChatCommand endTyping(long channelId, long time) {
        JsonObject json = new JsonObject();
        json.addProperty("channel_id", channelId);
        json.addProperty("time", time);
        return new ChatCommand("TPEN", json);
    }

    public static ChatCommand sendFile(long channelId, FileInfo fileInfo) {
        JsonObject json = new JsonObject();
        json.addProperty("channel_id", channelId);
        json.addProperty("url", fileInfo.getUrl());
        json.addProperty("name", fileInfo.getName());
        json.addProperty("type", fileInfo.getType());
        json.addProperty("size", fileInfo.getSize());
        json.addProperty("custom", fileInfo.getCustom());
        return new ChatCommand("FILE", json);
    }

    public static ChatCommand ping() {
        JsonObject json = new JsonObject();
        // The current time in milliseconds serves as the ping id, so two pings get different ids
        // only if they are built at least a millisecond apart.
        json.addProperty("id", System.currentTimeMillis());
        return new ChatCommand("PING", json);
    }
}
