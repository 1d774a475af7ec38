package com.chat.model;

import com.a.a.b.a.a.a.t;
import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;
import com.chat.client.ChatCommand;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Snapshot of one channel: its members, per-guest read statuses, unread counts and last message.
 */
public class ChannelState {
    private Channel channel;
    private ArrayList<ChannelMember> members;
    private Hashtable<String, Long> readStatus;
    private UserMessage lastMessage;

    private int unreadCount;
    private int messageCountSinceJoined;

    private y payload;
    private int channelType;

    /**
     * Returns null if anything throws. Channel.fromJson returns null instead of throwing, so a bad
     * channel element still yields a state whose getChannelId and getChannelUrl throw
     * NullPointerException.
     */
    public static ChannelState fromJson(v json) {
        ChannelState channelState = new ChannelState();

        boolean parsed = true;
        try {
            y jsonObject = json.l();

            channelState.payload = jsonObject;
            channelState.channel = Channel.fromJson(jsonObject.b("channel"));
            channelState.members = new ArrayList<>();
            channelState.readStatus = new Hashtable<>();
            // Falls back to 0, and is stored through setUnreadCount.
            channelState.setUnreadCount(jsonObject.a("unread_message_count") ? jsonObject.b("unread_message_count").f() : 0);

            t readStatuses = jsonObject.b("read_status").m();
            t members = jsonObject.b("members").m();
            // read_status is paired with members by index: element i is stored under member i's
            // guestId. A null from ChannelMember.fromJson makes getGuestId throw, which fails the
            // whole state. A repeated guestId keeps the later value.
            for (int i = 0; i < members.a(); i++) {
                ChannelMember member = ChannelMember.fromJson(members.a(i));
                channelState.members.add(member);

                channelState.readStatus.put(member.getGuestId(), readStatuses.a(i).e());
            }
            // last_message holds a command string, not JSON. An empty string leaves lastMessage
            // null.
            if (jsonObject.a("last_message") && jsonObject.b("last_message").c().length() > 0) {
                channelState.setLastMessage(jsonObject.b("last_message").c());
            }
            channelState.messageCountSinceJoined = jsonObject.a("message_count_since_joined") ? jsonObject.b("message_count_since_joined").f() : 0;
            channelState.channelType = jsonObject.a("channel_type") ? jsonObject.b("channel_type").f() : 0;
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? channelState : null;
    }

    public void setLastMessage(String messageCommand) {
        ChatCommand command = ChatCommand.fromString(messageCommand);
        // UserMessage.fromJson may return null, which hasLastMessage then reports as false.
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
        // Unknown guestIds read as 0. Hashtable throws NullPointerException for a null guestId.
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
        // Counts the parsed members, not the member_count read into Channel.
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
