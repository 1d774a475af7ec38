package com.chat.client;

import android.content.Context;
import android.provider.Settings;

import java.net.URI;
import java.util.Collection;

/**
 * The chat client's switches and server settings, and the static entry points the app calls.
 * The URLs default to the stand-in chat server on this machine; set them before init to use
 * another.
 */
public class DebugFlags {
    public static boolean debug = false;
    public static boolean enabled = false;
    public static boolean devMode = false;
    public static String devApiUrl = "http://localhost:9010/v1";
    public static String prodApiUrl = "http://localhost:9010/v1";
    public static String devWebSocketUrl = "ws://localhost:9010/ws";
    public static String prodWebSocketUrl = "ws://localhost:9010/ws";
    public static String version = "1.0";

    private static ChatClient client;
    private static String deviceId;

    /**
     * Creates the one ChatClient; later calls keep it.
     */
    public static void init(Context context, String appId) {
        if (client == null) {
            client = new ChatClient(appId);
        }
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The next API call logs in with this identity, on the server of the API URL.
     */
    public static void login(String userId, String nickname) {
        URI server = URI.create(devMode ? devApiUrl : prodApiUrl);
        client.setConnectionInfo(new ConnectionInfo(server.getHost(), String.valueOf(server.getPort()), userId, nickname, deviceId), null);
    }

    public static UserListQuery queryUserList() {
        return new UserListQuery(client);
    }

    public static ChannelListQuery queryChannelList() {
        return new ChannelListQuery(client);
    }

    public static ChannelListQuery queryChannels(String keyword) {
        return new ChannelListQuery(client).setFilter(keyword);
    }

    public static void setEventListener(ChatEventListener listener) {
        client.setEventListener(listener);
    }

    /**
     * The client keeps the channel URL; connect fetches that channel and joins it.
     */
    public static void join(String channelUrl) {
        client.setChannelUrl(channelUrl);
    }

    public static void connect() {
        client.connectSince(System.currentTimeMillis());
    }

    public static void disconnect() {
        client.disconnect();
    }

    public static void sendMessage(String message) {
        client.sendMessage(message, "", "", null);
    }

    public static MessageListQuery queryMessageList(String channelUrl) {
        return new MessageListQuery(client, channelUrl);
    }

    /**
     * The reply reaches the event listener's onMessageReceived with the new channel's state.
     */
    public static void startMessaging(Collection<String> userIds) {
        client.startMessaging(userIds);
    }
}
