/*
 * Assembles a channel's state from one JSON object: the nested channel, the member list with a
 * read timestamp per guest, an optional last message, and the unread and since-joined counts.
 * Members and read statuses are matched by array position into a table keyed by guest id. The last
 * message arrives as a raw command string and is decoded through ChatCommand into a UserMessage.
 * Any exception in this chain returns null for the whole state.
 */
package com.chat.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.chat.client.ChatCommand;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ChannelState {
    private Channel channel;
    private ArrayList<ChannelMember> members;
    private Hashtable<String, Long> readStatus;
    private UserMessage lastMessage;

    private int unreadCount;
    private int messageCountSinceJoined;

    private JsonObject payload;
    private int channelType;

    public static ChannelState fromJson(JsonElement json) {
        ChannelState channelState = new ChannelState();

        boolean parsed = true;
        try {
            JsonObject jsonObject = json.getAsJsonObject();

            channelState.payload = jsonObject;
            // Channel.fromJson returns null instead of throwing on a malformed "channel", so
            // parsing continues and the channel field can be null.
            channelState.channel = Channel.fromJson(jsonObject.get("channel"));
            channelState.members = new ArrayList<>();
            channelState.readStatus = new Hashtable<>();
            channelState.setUnreadCount(jsonObject.has("unread_message_count") ? jsonObject.get("unread_message_count").getAsInt() : 0);

            JsonArray readStatuses = jsonObject.get("read_status").getAsJsonArray();
            JsonArray members = jsonObject.get("members").getAsJsonArray();
            // Entry i of "members" is paired with entry i of "read_status", and a shorter
            // read_status throws and nulls the whole state. Members sharing a guest id, including
            // several with none (""), overwrite one another, so the last one wins.
            for (int i = 0; i < members.size(); i++) {
                ChannelMember member = ChannelMember.fromJson(members.get(i));
                channelState.members.add(member);

                channelState.readStatus.put(member.getGuestId(), readStatuses.get(i).getAsLong());
            }
            // A non-string "last_message" throws in getAsString. An empty string is skipped, so
            // hasLastMessage stays false.
            if (jsonObject.has("last_message") && jsonObject.get("last_message").getAsString().length() > 0) {
                channelState.setLastMessage(jsonObject.get("last_message").getAsString());
            }
            channelState.messageCountSinceJoined = jsonObject.has("message_count_since_joined") ? jsonObject.get("message_count_since_joined").getAsInt() : 0;
            channelState.channelType = jsonObject.has("channel_type") ? jsonObject.get("channel_type").getAsInt() : 0;
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? channelState : null;
    }

    public void setLastMessage(String messageCommand) {
        ChatCommand command = ChatCommand.fromString(messageCommand);
        // If UserMessage.fromJson fails it returns null, leaving lastMessage null.
        this.lastMessage = UserMessage.fromJson(command.getPayloadJson());
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    protected ChannelState() { }

    public List<ChannelMember> getMembers() {
        return members;
    }

    public long getReadStatus(String guestId) {
        // Unknown guest ids read as 0.
        return this.readStatus.containsKey(guestId) ? this.readStatus.get(guestId) : 0;
    }

    public long getChannelId() {
        return channel.getId();
    }

    public boolean isSpecialChannelType() {
        return this.channelType == 6;
    }

    public String getChannelUrl() {
        return channel.getChannelUrl();
    }

    public int getMemberCount() {
        // Counts the parsed members, not the channel's member_count.
        return members.size();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getMessageCountSinceJoined() {
        return messageCountSinceJoined;
    }

    public boolean hasLastMessage() {
        return this.lastMessage != null;
    }

    public UserMessage getLastMessage() {
        return lastMessage;
    }

    public long getLastMessageTimestamp() {
        return hasLastMessage() ? getLastMessage().getTimestamp() : 0;
    }
}
