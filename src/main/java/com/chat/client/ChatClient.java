/*
 * Coordinates a chat session over a REST transport and a WebSocket. While the queueing flag is
 * set, each request first logs in with a callback carrying its arguments, and LoginCallback clears
 * the flag. connectSince logs in if needed, fetches channel info if needed, then opens the socket;
 * SocketListener sends the login and join frames and feeds each line to handleIncoming.
 * handleIncoming parses commands and posts tasks to a main-looper Handler, so listener calls run
 * on the Android main thread. A repeating ping timer flushes deferred read and typing flags, and a
 * socket failure schedules a reconnect timer that reopens the socket.
 */
package com.chat.client;

import android.os.Handler;
import android.os.Looper;

import com.chat.model.AdminMessage;
import com.chat.model.BroadcastMessage;
import com.chat.model.Channel;
import com.chat.model.ChannelEvent;
import com.chat.model.ChannelState;
import com.chat.model.DeliveryReceipt;
import com.chat.model.FileInfo;
import com.chat.model.FileMessage;
import com.chat.model.ReadReceipt;
import com.chat.model.UserMessage;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

public class ChatClient {
    private String appId;
    private String channelUrl;
    private String host;
    private String port;
    private String token;
    private String sessionId;
    private String deviceId;
    private String accessToken;
    /**
     * Set by ChannelInfoCallback and cleared by connectSince when no channel URL is set. While it
     * is null the socket send methods skip their packet, and sendMessage reports a failure
     * instead.
     */
    Channel currentChannel;
    ChatEventListener eventListener;
    private ChatTransport apiClient;
    WebSocketClient webSocket;
    /**
     * Taken from the login response by LoginCallback and sent as the first frame on every socket
     * connect.
     */
    String loginKey;
    /**
     * True until a login succeeds. setConnectionInfo sets it again, so new connection details
     * force a fresh login before the next request.
     */
    boolean queueing;
    /**
     * When true, connectSince fetches channel info for channelUrl before it opens the socket.
     */
    boolean channelInfoPending;
    /**
     * openSocket raises this by 500, capped at 3000, and onFailed passes it to startReconnect.
     * Starting from 1000, repeated failures wait 1500, 2000, 2500 and then 3000 each time. A
     * successful connect sets it to 3000.
     */
    int reconnectDelay = 1000;
    /**
     * Sent with the join frame. Long.MAX_VALUE means no value: handleIncoming only ever raises it,
     * so it advances only after connectSince has stored a real timestamp. disconnect resets it.
     */
    long lastTimestamp = Long.MAX_VALUE;
    /**
     * Set once connectSince opens a socket. A later connectSince sees it and disconnects first, so
     * the old socket and pending state are dropped before the new connect.
     */
    private boolean reconnecting;
    /**
     * Deferred flags that PingTimerListener checks on each timer completion; disconnect clears
     * both.
     */
    boolean pendingRead;
    boolean pendingStartTyping;
    /**
     * Replaced only when a parsed list is non-null.
     */
    private BlockedUserList blockedUsers;
    private Handler mainHandler;
    /**
     * Channel states keyed by channel id. ChannelDetailCallback fills it, and handleIncoming reads
     * it to choose between a summary load and a full load. Hashtable methods are synchronized.
     */
    Hashtable<Long, ChannelState> channelCache;
    /**
     * Non-null while a reconnect is scheduled. ReconnectTimerListener nulls it on stop or
     * completion, which lets startReconnect create the next timer.
     */
    ProgressTimer reconnectTimer;
    /**
     * Started once in the constructor; PingTimerListener nulls this field when the timer stops.
     */
    ProgressTimer pingTimer;
    ChannelEventListener channelListener;

    /**
     * Starts with queueing and channelInfoPending both set, so the first request logs in and the
     * first connect fetches channel info. The transport URL is chosen from DebugFlags.devMode
     * once, here.
     */
    protected ChatClient(String anAppId) {
        this.appId = anAppId;
        this.apiClient = new ChatTransport(DebugFlags.devMode?DebugFlags.devApiUrl:DebugFlags.prodApiUrl, this.appId);
        this.queueing = true;
        this.channelInfoPending = true;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.channelCache = new Hashtable();
        this.pingTimer = new ProgressTimer(1000, 50, true);
        this.pingTimer.setListener(new PingTimerListener(this));
        this.pingTimer.start();
    }

    /**
     * LoginCallback passes the whole login response here, and BlockListCallback passes the
     * block-list response. A null parse result leaves the current list unchanged.
     */
    void applyBlockedUsers(JsonElement json) {
        BlockedUserList newInfo = BlockedUserList.parse(json);
        if(newInfo != null) {
            this.blockedUsers = newInfo;
        }

    }

    /**
     * Queues the runnable on the Android main thread, so listener calls made by the tasks in this
     * package run there rather than on the thread that received the data.
     */
    public void post(Runnable aRunnable) {
        this.mainHandler.post(aRunnable);
    }

    public void setEventListener(ChatEventListener anEventListener) {
        this.eventListener = anEventListener;
    }

    /**
     * A new channel URL forces the next connectSince to fetch channel info again.
     */
    public void setChannelUrl(String aChannelUrl) {
        this.channelUrl = aChannelUrl;
        this.channelInfoPending = true;
    }

    public String getChannelUrl() {
        return this.channelUrl;
    }

    /**
     * login reads these fields when it is called. Setting queueing here makes the next request log
     * in again with the new values.
     */
    public void setConnectionInfo(ConnectionInfo info, String anAccessToken) {
        this.host = info.getHost();
        this.port = info.getPort();
        this.token = info.getToken();
        this.sessionId = info.getSessionId();
        this.deviceId = info.getDeviceId();
        this.accessToken = anAccessToken;
        this.queueing = true;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getHost() {
        return this.host;
    }

    public String getPort() {
        return this.port;
    }

    /**
     * Throws until channel info has been fetched, and again after connectSince clears the channel
     * because no URL is set.
     */
    public Channel getCurrentChannel() throws IOException {
        if(this.currentChannel == null) {
            throw new IOException("Not connected.");
        } else {
            return this.currentChannel;
        }
    }

    /**
     * While queueing, the arguments are carried in a callback handed to login, and the transport
     * is not called now.
     */
    public void loadChannels(int page, String keyword, int limit, ResultCallback callback) {
        if(this.queueing) {
            this.login(new ChannelListRetryCallback(this, callback, page, keyword, limit));
        } else {
            this.apiClient.loadChannels(page, keyword, limit, callback);
        }
    }

    public void loadUsers(String token, int page, int limit, ResultCallback handler) {
        if(this.queueing) {
            this.login(new RetryCallback(this, handler, token, page, limit));
        } else {
            this.apiClient.loadMessages(token, page, limit, handler);
        }

    }

    public void loadMessagesFiltered(String channelUrl, int type, int pageSize, boolean reverse, ResultCallback callback) {
        if(this.queueing) {
            this.login(new FilteredMessagesRetryCallback(this, callback, channelUrl, type, pageSize, reverse));
        } else {
            this.apiClient.loadMessagesFiltered(channelUrl, type, pageSize, reverse, callback);
        }

    }

    public void loadMessagesSince(String channelUrl, long ts, int prev, int next, boolean join, ResultCallback callback) {
        if(this.queueing) {
            this.login(new MessageCallback(this, callback, channelUrl, ts, prev, next, join));
        } else {
            this.apiClient.loadMessagesSince(channelUrl, ts, prev, next, join, callback);
        }

    }

    public void leaveChannel(String anId) {
        if(this.queueing) {
            this.login(new LeaveRetryCallback(this, anId));
        } else {
            this.apiClient.leaveChannel(anId, new LeaveResultCallback(this));
        }

    }

    public void login(ResultCallback callback) {
        this.apiClient.login(this.host, this.port, this.token, this.sessionId, this.deviceId, this.accessToken, new LoginCallback(this, callback));
    }

    /**
     * Can take up to three passes. While queueing, it logs in and ConnectCallback calls it again.
     * While channel info is pending, it fetches that and ChannelInfoCallback calls it again.
     * Otherwise it records the timestamp and opens the socket. Example: connectSince(100) with
     * queueing set and a URL goes login, then fetch, then socket, with lastTimestamp at 100.
     */
    void connectSince(long timeStamp) {
        // An earlier connect left this set. disconnect closes that socket, cancels transport
        // requests and resets the timestamp and pending flags before starting over.
        if(this.reconnecting) {
            this.disconnect();
        }

        if(this.queueing) {
            this.login(new ConnectCallback(this, timeStamp));
        } else {
            if(this.channelInfoPending) {
                // Without a channel URL there is nothing to fetch, so the current channel is cleared
                // and the socket opens without a join.
                if(this.channelUrl != null && this.channelUrl.length() > 0) {
                    this.apiClient.fetchChannelInfo(this.channelUrl, new ChannelInfoCallback(this, timeStamp));
                    return;
                }

                this.currentChannel = null;
                this.channelInfoPending = false;
            }

            // Set before the socket opens so that any later connectSince tears this connection
            // down first.
            this.reconnecting = true;
            this.lastTimestamp = timeStamp;
            this.openSocket(false);
        }

    }

    /**
     * Only one reconnect timer exists at a time. A failure reported while one is running only
     * writes a debug log, and its delay is not used.
     */
    void startReconnect(int delay) {
        if(this.reconnectTimer == null) {
            this.reconnectTimer = new ProgressTimer(delay, 1000);
            this.reconnectTimer.setListener(new ReconnectTimerListener(this));
            this.reconnectTimer.start();
        } else if(DebugFlags.debug) {
            System.out.println("Reconnecting to SendBird in progress.");
        }

    }

    /**
     * Parses one socket line and dispatches on its command name. For message, receipt and typing
     * commands, it posts a task and returns the matching MessageType only when the payload parses
     * to a non-null object and an event listener is set; otherwise it falls through to None.
     * Channel-update, channel-event and block-list commands, and unknown names, return None.
     */
    MessageType handleIncoming(String line, boolean incoming) {
        if(DebugFlags.debug) {
            System.out.println(line);
        }

        ChatCommand cmd = ChatCommand.fromString(line);
        // Remember the newest server timestamp so a later join can resume from it.
        if(cmd.getPayloadJson().isJsonObject() && cmd.getPayloadJson().getAsJsonObject().has("ts")) {
            long ts = cmd.getPayloadJson().getAsJsonObject().get("ts").getAsLong();
            // While lastTimestamp is still Long.MAX_VALUE this is never true. Example: after
            // connectSince(100), a ts of 150 raises it to 150, and a later ts of 120 leaves it at
            // 150.
            if(ts > this.lastTimestamp) {
                this.lastTimestamp = ts;
            }
        }

        if(cmd.getCommandName().equals("MESG")) {
            UserMessage userMessage = UserMessage.fromJson(cmd.getPayloadJson(), incoming);
            if(userMessage != null && this.eventListener != null) {
                this.post(new MessageReceivedTask(this, userMessage));
                return MessageType.Message;
            }
        } else if(cmd.getCommandName().equals("SYSM")) {
            AdminMessage adminMessage = AdminMessage.fromJson(cmd.getPayloadJson(), incoming);
            if(adminMessage != null && this.eventListener != null) {
                this.post(new SystemMessageTask(this, adminMessage));
                return MessageType.SystemMessage;
            }
        } else if(cmd.getCommandName().equals("FILE")) {
            FileMessage fileMessage = FileMessage.fromJson(cmd.getPayloadJson(), incoming);
            if(fileMessage != null && this.eventListener != null) {
                this.post(new FileMessageTask(this, fileMessage));
                return MessageType.FileLink;
            }
        } else if(cmd.getCommandName().equals("BRDM")) {
            BroadcastMessage broadcastMessage = BroadcastMessage.fromJson(cmd.getPayloadJson(), incoming);
            if(broadcastMessage != null && this.eventListener != null) {
                this.post(new BroadcastTask(this, broadcastMessage));
                return MessageType.BroadcastMessage;
            }
        } else if(cmd.getCommandName().equals("READ")) {
            ReadReceipt readReceipt = ReadReceipt.fromJson(cmd.getPayloadJson());
            if(readReceipt != null && this.eventListener != null) {
                this.post(new ReadStatusTask(this, readReceipt));
                return MessageType.ReadStatus;
            }
        } else if(cmd.getCommandName().equals("TPST") || cmd.getCommandName().equals("TPEN")) {
            String commandName = cmd.getCommandName();
            DeliveryReceipt receipt = DeliveryReceipt.fromJson(cmd.getPayloadJson());
            if(receipt != null && this.eventListener != null) {
                if(commandName.equals("TPST")) {
                    this.post(new StartTypingTask(this, receipt));
                    return MessageType.StartTyping;
                }

                this.post(new EndTypingTask(this, receipt));
                return MessageType.EndTyping;
            }
        } else {
            MessageUpdateInfo messageUpdate;
            // A message update for a cached channel only refreshes the summary into the cached
            // object. Any other update, or an uncached channel, loads the full channel, which
            // ChannelDetailCallback then adds to the cache.
            if(cmd.getCommandName().equals("MCUP")) {
                if(this.channelListener != null && this.apiClient != null) {
                    messageUpdate = MessageUpdateInfo.parse(cmd.getPayloadJson());
                    boolean cached = this.channelCache.containsKey(Long.valueOf(messageUpdate.getChannelId()));
                    if(messageUpdate.isMessageUpdate() && cached) {
                        ChannelState channelState = this.channelCache.get(Long.valueOf(messageUpdate.getChannelId()));
                        this.apiClient.loadMessagingChannelSummary(messageUpdate.getChannelId(), new ChannelLoadCallback(this, channelState));
                    } else {
                        this.apiClient.loadMessagingChannel(messageUpdate.getChannelId(), new ChannelDetailCallback(this));
                    }
                }
            } else if(cmd.getCommandName().equals("MTIO")) {
                if(this.channelListener != null) {
                    ChannelEvent channelEvent = ChannelEvent.fromJson(cmd.getPayloadJson());
                    this.post(new ChannelStateTask(this, channelEvent));
                }
            } else if(cmd.getCommandName().equals("UBUP")) {
                // BlockListCallback replaces blockedUsers through applyBlockedUsers.
                this.apiClient.loadBlockedUsers(new BlockListCallback(this));
            }
        }

        return MessageType.None;
    }

    /**
     * isReconnect is passed to SocketListener, which then skips the connected notification. The
     * raised delay is what onFailed passes to startReconnect if this attempt fails.
     */
    void openSocket(boolean isReconnect) {
        this.reconnectDelay = Math.min(this.reconnectDelay + 500, 3000);
        // The previous socket is closed and dropped first, so the client holds at most one socket.
        if(this.webSocket != null) {
            this.webSocket.disconnect();
            this.webSocket = null;
        }

        this.webSocket = new WebSocketClient(DebugFlags.devMode?DebugFlags.devWebSocketUrl:DebugFlags.prodWebSocketUrl);
        this.webSocket.setListener(new SocketListener(this, isReconnect));
        this.webSocket.connect();
    }

    /**
     * Does not reset queueing, currentChannel or channelInfoPending, so a following connectSince
     * reuses the existing login and channel. Clearing the two pending flags drops any read status
     * or typing start the ping timer has not yet sent.
     */
    final void disconnect() {
        if(DebugFlags.debug) {
            System.out.println("Disconnecting.");
        }

        if(this.apiClient != null) {
            this.apiClient.cancelRequests();
        }

        if(this.webSocket != null) {
            this.webSocket.disconnect();
            this.webSocket = null;
        }

        if(this.reconnectTimer != null) {
            this.reconnectTimer.stop();
        }

        this.reconnecting = false;
        this.lastTimestamp = Long.MAX_VALUE;
        this.pendingStartTyping = false;
        this.pendingRead = false;
        if(DebugFlags.debug) {
            System.out.println("Disconnected.");
        }

    }

    public void setChannelListener(ChannelEventListener aListener) {
        this.channelListener = aListener;
    }

    /**
     * SendFailedTask reports the message to the listener when there is no current channel or when
     * sendPacket returns false. mentionedUserIds is not passed on.
     */
    void sendMessage(String messageText, String data, String tid, List<String> mentionedUserIds) {
        boolean isSent = false;
        if(this.currentChannel != null) {
            isSent = this.sendPacket(ChatCommand.sendMessage(this.currentChannel.getId(), messageText, data, tid, mentionedUserIds));
        }

        if(!isSent) {
            this.post(new SendFailedTask(this, isSent, messageText, data, tid));
        }

    }

    /**
     * This only sets a flag. The next ping timer completion sends one read status, however many
     * calls came before it.
     */
    final void setPendingRead() {
        this.pendingRead = true;
    }

    /**
     * Goes through the REST transport and skips the queueing check, unlike the socket read status
     * that sendReadStatus sends.
     */
    final void markAsRead(String channelUrl) {
        this.apiClient.markAsRead(channelUrl, new MarkReadCallback(this));
    }

    /**
     * Carries the current device time. The packet is dropped without notice when there is no
     * channel or socket.
     */
    final void sendReadStatus() {
        if(this.currentChannel != null) {
            this.sendPacket(ChatCommand.markAsRead(this.currentChannel.getId(), System.currentTimeMillis()));
        }

    }

    /**
     * Same deferral as setPendingRead: the ping timer completion calls sendStartTyping once.
     */
    final void setPendingStartTyping() {
        this.pendingStartTyping = true;
    }

    final void sendStartTyping() {
        if(this.currentChannel != null) {
            this.sendPacket(ChatCommand.startTyping(this.currentChannel.getId(), System.currentTimeMillis()));
        }

    }

    /**
     * The flag is cleared before the typing end is sent, so a later timer completion cannot send a
     * typing start after it.
     */
    final void endTyping() {
        this.pendingStartTyping = false;
        this.sendEndTyping();
    }

    private void sendEndTyping() {
        if(this.currentChannel != null) {
            this.sendPacket(ChatCommand.endTyping(this.currentChannel.getId(), System.currentTimeMillis()));
        }

    }

    void sendCommand(FileInfo aFileInfo) {
        if(this.currentChannel != null) {
            this.sendPacket(ChatCommand.sendFile(this.currentChannel.getId(), aFileInfo));
        }

    }

    /**
     * Returns false when there is no socket, otherwise the socket's own send result.
     */
    private boolean sendPacket(ChatCommand cmd) {
        return this.webSocket != null?this.webSocket.send(cmd):false;
    }

    void updateMembers(String aChannelId, Collection<String> members) {
        if(this.queueing) {
            this.login(new ChannelMembersCallback(this, aChannelId, members));
        } else if(this.apiClient != null) {
            this.apiClient.inviteMembers(aChannelId, members, new InviteCallback(this, aChannelId));
        }

    }

    final void endMessaging(String channelUrl) {
        if(this.queueing) {
            this.login(new ChannelOpenCallback(this, channelUrl));
        } else if(this.apiClient != null) {
            this.apiClient.endMessaging(channelUrl, new EndMessagingCallback(this));
        }

    }

    final void hideMessaging(String channelUrl) {
        if(this.queueing) {
            this.login(new ChannelCloseCallback(this, channelUrl));
        } else if(this.apiClient != null) {
            this.apiClient.hideMessaging(channelUrl, new HideMessagingCallback(this));
        }

    }

    final void joinMessaging(String channelUrl) {
        if(this.queueing) {
            this.login(new ChannelLeaveCallback(this, channelUrl));
        } else if(this.apiClient != null) {
            this.apiClient.joinMessaging(channelUrl, new JoinMessagingCallback(this));
        }

    }

    void startMessaging(Collection<String> userIds) {
        if(this.queueing) {
            this.login(new AddMembersCallback(this, userIds));
        } else if(this.apiClient != null) {
            this.apiClient.startMessaging(userIds, new StartMessagingCallback(this));
        }

    }

    /**
     * AddMembersCallback calls this after login, so startMessaging now reaches the API.
     */
    void addMembers(Collection<String> members) {
        this.startMessaging(members);
    }

    /**
     * Unlike the other requests, this skips the queueing check. FileUploadCallback receives the
     * file details for use once the upload finishes.
     */
    void uploadFile(File file, String contentType, int fileSize, String imageUrl, UploadListener aListener) {
        if(this.apiClient != null) {
            this.apiClient.uploadFile(file, new FileUploadCallback(this, aListener, file, contentType, fileSize, imageUrl));
        }

    }
}
