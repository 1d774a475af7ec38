/*
 * Tests the chat client through the DebugFlags facade, usually alongside extra ChatClient
 * instances made by client() that point at localhost port 9010. Each test logs in with unique user
 * ids, triggers a call, and then polls with waitFor until a Recorder or a listener has seen the
 * expected callback. Every extra client is kept in others, so the @After method can disconnect it
 * together with the facade.
 */
package com.chat.client;

import static com.torrofen.bancoob.ParseTestSupport.unique;
import static com.torrofen.bancoob.ParseTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chat.model.AdminMessage;
import com.chat.model.BroadcastMessage;
import com.chat.model.Channel;
import com.chat.model.ChannelMember;
import com.chat.model.ChannelState;
import com.chat.model.DeliveryReceipt;
import com.chat.model.FileInfo;
import com.chat.model.FileMessage;
import com.chat.model.Message;
import com.chat.model.ReadReceipt;
import com.chat.model.UserMessage;
import com.chat.model.UserProfile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The chat client against the stand-in chat server, driven through the facade as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class ChatClientTest {
    /**
     * Given both to the facade and to every extra client, so all of them use the same application
     * id.
     */
    private static final String APP_ID = "bancoob";

    /**
     * Holds only the clients made by client(); these and the facade are what get disconnected
     * after each test.
     */
    private final List<ChatClient> others = new ArrayList<>();

    @After
    public void disconnect() {
        // Runs after every test, whether it passed or failed, so a socket left open by one test
        // cannot deliver events to the next.
        DebugFlags.disconnect();
        for (ChatClient other : others) {
            other.disconnect();
        }
    }

    @Test
    public void loggedInUsersAreListed() {
        String me = login("eu");
        String other = unique("outro");
        ChatClient second = client(other, new Recorder());
        // The login takes no callback; the wait below treats queueing turning false as the sign
        // that the login has finished.
        second.login(null);
        waitFor(() -> !second.queueing);

        UserListQuery query = DebugFlags.queryUserList();
        query.setLimit(30);
        List<String> seen = new ArrayList<>();
        UserListListener listener = new UserListListener() {
            public void onUsers(List<UserProfile> profiles) {
                for (UserProfile p : profiles) {
                    seen.add(p.getGuestId() + "/" + p.getNickname());
                }
            }

            public void onError(ChatException error) {
                throw new AssertionError(error);
            }
        };
        // The query is paged. Each load fetches up to the limit of 30, the wait holds until that
        // page is in, and the loop ends when hasNext reports no more pages, so users beyond the
        // first page are still found.
        do {
            query.load(listener);
            waitFor(() -> !query.isLoading());
        } while (query.hasNext());
        // Profiles are compared as guestId/nickname pairs, and login gives every user the nickname
        // "Nick " followed by the id.
        assertTrue(seen.contains(me + "/Nick " + me));
        assertTrue(seen.contains(other + "/Nick " + other));
    }

    @Test
    public void channelListPagesAndKeywordFilters() {
        login("canais");
        ChannelListQuery all = DebugFlags.queryChannelList();
        // All four channel URLs come back in this order in a single page, so hasNext is already
        // false afterwards.
        assertEquals(Arrays.asList("chat.geral", "chat.motoristas", "chat.passageiros", "chat.suporte"), urls(all));
        assertFalse(all.hasNext());
        // Loading again after the last page returns nothing instead of starting over.
        assertTrue(urls(all).isEmpty());
        // The uppercase keyword still matches chat.motoristas, which shows the filter ignores
        // case.
        assertEquals(Arrays.asList("chat.motoristas"), urls(DebugFlags.queryChannels("MOTOR")));
        // Like every other call, the first listing logs in with the client's new credentials.
        ChatClient fresh = client(unique("lista"), new Recorder());
        // The returned URLs are not checked here; only the login side effect on the fresh client
        // matters.
        urls(new ChannelListQuery(fresh));
        assertFalse(fresh.queueing);
    }

    @Test
    public void messageReachesEveryClientInTheChannel() {
        String me = login("a");
        Recorder mine = new Recorder();
        Recorder theirs = new Recorder();
        ChatClient second = client(unique("b"), theirs);
        DebugFlags.setEventListener(mine);
        DebugFlags.join("chat.geral");
        DebugFlags.connect();
        // The extra client joins the same channel through its own calls, passing the current time
        // to connectSince.
        second.setChannelUrl("chat.geral");
        second.connectSince(System.currentTimeMillis());
        // Each socket counts as connected once its recorder has received onConnected.
        waitFor(() -> mine.channel != null && theirs.channel != null);
        assertEquals("chat.geral", mine.channel.getChannelUrl());
        // Each socket hears its own message once the server has taken its LOGI and JOIN.
        String ready = unique("pronto ");
        DebugFlags.sendMessage(ready);
        second.sendMessage(ready, "", "", null);
        waitFor(() -> mine.get(ready) != null && theirs.get(ready) != null);

        String text = unique("ola ");
        DebugFlags.sendMessage(text);
        waitFor(() -> mine.get(text) != null && theirs.get(text) != null);
        // The copy the other client received carries the facade user's id, as returned by login,
        // as its sender.
        assertEquals(me, theirs.get(text).getSenderGuestId());
    }

    @Test
    public void messageListReturnsEarlierMessages() {
        login("historico");
        Recorder recorder = new Recorder();
        DebugFlags.setEventListener(recorder);
        DebugFlags.join("chat.passageiros");
        DebugFlags.connect();
        // Each message is sent only after the connection is up, and each is awaited before the
        // next is sent, so the server receives them in send order.
        waitFor(() -> recorder.channel != null);
        String first = unique("primeira ");
        String second = unique("segunda ");
        DebugFlags.sendMessage(first);
        waitFor(() -> recorder.get(first) != null);
        DebugFlags.sendMessage(second);
        waitFor(() -> recorder.get(second) != null);

        MessageListQuery query = DebugFlags.queryMessageList("chat.passageiros");
        // Long.MAX_VALUE as the time bound lies after both messages just sent, so both appear,
        // with the earlier one first.
        List<String> texts = texts(listener -> query.load(Long.MAX_VALUE, 30, 0, listener));
        assertTrue(texts.indexOf(first) >= 0 && texts.indexOf(first) < texts.indexOf(second));

        // Previous messages come before the given time, next ones after it.
        List<String> earlier = texts(listener -> query.loadPrevious(recorder.get(second).getTimestamp(), 30, listener));
        assertTrue(earlier.contains(first) && !earlier.contains(second));
        List<String> later = texts(listener -> query.loadNext(recorder.get(first).getTimestamp(), 30, listener));
        // loadNext from the first message's timestamp leaves that message out, so only the second
        // remains.
        assertEquals(Arrays.asList(second), later);
    }

    /**
     * Runs one message-list load and blocks until its onMessages fires, then returns each
     * message's text. It casts every message to UserMessage, so it suits only channels that hold
     * user messages.
     */
    private static List<String> texts(java.util.function.Consumer<MessageListListener> load) {
        List<String> texts = new ArrayList<>();
        // A one-element array, because the anonymous listener cannot assign a local variable of
        // the enclosing method.
        boolean[] done = {false};
        load.accept(new MessageListListener() {
            public void onMessages(List<Message> messages) {
                for (Message m : messages) {
                    texts.add(((UserMessage) m).getMessage());
                }
                done[0] = true;
            }

            public void onError(ChatException e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> done[0]);
        return texts;
    }

    @Test
    public void startingMessagingMakesAChannelWithThoseMembers() {
        String me = login("iniciador");
        Recorder recorder = new Recorder();
        DebugFlags.setEventListener(recorder);
        String other = unique("convidado");
        ChatClient second = client(other, new Recorder());
        second.login(null);
        // The invited user must finish logging in before being named as a member.
        waitFor(() -> !second.queueing);

        DebugFlags.startMessaging(Arrays.asList(other));
        // The new channel's state arrives through onMessageReceived, which Recorder keeps in its
        // state field.
        waitFor(() -> recorder.state != null);
        HashSet<String> members = new HashSet<>();
        for (ChannelMember member : recorder.state.getMembers()) {
            members.add(member.getGuestId());
        }
        // The members are compared as a set, so their order does not matter; getMemberCount must
        // also agree with the two listed members.
        assertEquals(new HashSet<>(Arrays.asList(me, other)), members);
        assertEquals(2, recorder.state.getMemberCount());
    }

    @Test
    public void uploadReturnsAUrlThatServesTheFile() throws Exception {
        // The upload's own callback hears back even with no event listener set.
        ChatClient client = client(unique("envio"), null);
        // Each byte holds i cast to byte, so values wrap after 127 and the content is not one
        // repeated value; the download must match it byte for byte.
        byte[] bytes = new byte[300];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        File file = File.createTempFile("foto", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);
        FileInfo[] uploaded = {null};
        client.uploadFile(file, "image/png", bytes.length, "", (info, e) -> {
            if (e != null) {
                throw new AssertionError(e);
            }
            uploaded[0] = info;
        });
        waitFor(() -> uploaded[0] != null);

        // The uploaded file keeps the name of the local temp file.
        assertEquals(file.getName(), uploaded[0].getName());
        // Fetching the returned URL with a plain stream checks that the server serves back the
        // same bytes.
        try (InputStream in = new URL(uploaded[0].getUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void errorRepliesReachTheCallerWithTheirCode() {
        String me = login("erro");
        Recorder recorder = new Recorder();
        DebugFlags.setEventListener(recorder);
        ChatException[] error = {null};
        // For a channel that does not exist, the listener gets the error with the server's code
        // instead of an empty list.
        DebugFlags.queryMessageList("chat.nao-existe").load(Long.MAX_VALUE, 30, 0, new MessageListListener() {
            public void onMessages(List<Message> messages) {
                throw new AssertionError("no channel, yet messages");
            }

            public void onError(ChatException e) {
                error[0] = e;
            }
        });
        waitFor(() -> error[0] != null);
        assertEquals(400201, error[0].getErrorCode());

        DebugFlags.join("chat.nao-existe");
        DebugFlags.connect();
        // Joining the same missing channel is reported through the event listener's onErrorCode,
        // not through an exception.
        waitFor(() -> recorder.codes.contains(11000));

        // An empty user id makes the next user-list call fail with its own code.
        DebugFlags.login("", "sem id");
        assertEquals(400111, userListError(DebugFlags.queryUserList()).getErrorCode());

        // The API URL is a static field on the facade. It is pointed at port 1 on localhost, where
        // the connection fails and the client reports code 9000. It is restored in finally, so
        // later tests reach the server again.
        String saved = DebugFlags.prodApiUrl;
        DebugFlags.prodApiUrl = "http://localhost:1/v1";
        try {
            ChatClient unreachable = client(me, recorder);
            assertEquals(9000, userListError(new UserListQuery(unreachable)).getErrorCode());
        } finally {
            DebugFlags.prodApiUrl = saved;
        }
    }

    @Test
    public void droppedSocketReconnects() {
        login("emissor");
        Recorder sender = new Recorder();
        Recorder dropped = new Recorder();
        ChatClient second = client(unique("caido"), dropped);
        DebugFlags.setEventListener(sender);
        DebugFlags.join("chat.suporte");
        DebugFlags.connect();
        second.setChannelUrl("chat.suporte");
        second.connectSince(System.currentTimeMillis());
        waitFor(() -> sender.channel != null && dropped.channel != null);

        // The test closes the extra client's socket directly. The wait holds until the client has
        // replaced webSocket with a new, non-null one.
        WebSocketClient socket = second.webSocket;
        socket.close();
        waitFor(() -> second.webSocket != socket && second.webSocket != null);
        String text = unique("de volta ");
        long[] lastSent = {0};
        // The facade resends every half second until the reconnected client receives the text,
        // because a single send could arrive before the new socket has rejoined the channel.
        waitFor(() -> {
            if (System.currentTimeMillis() - lastSent[0] > 500) {
                lastSent[0] = System.currentTimeMillis();
                DebugFlags.sendMessage(text);
            }
            return dropped.get(text) != null;
        });
    }

    /**
     * Makes a fresh unique id, reinitialises the facade and logs in. It returns the id so tests
     * can match it against sender and member ids.
     */
    private static String login(String prefix) {
        String userId = unique(prefix);
        DebugFlags.init(RuntimeEnvironment.getApplication(), APP_ID);
        DebugFlags.login(userId, "Nick " + userId);
        return userId;
    }

    /** A second client, set up the way the facade sets up its own. */
    private ChatClient client(String userId, Recorder listener) {
        ChatClient client = new ChatClient(APP_ID);
        // The nickname follows the same "Nick " pattern that login uses, so both kinds of user can
        // be checked the same way.
        client.setConnectionInfo(new ConnectionInfo("localhost", "9010", userId, "Nick " + userId, null), null);
        // The listener may be null; the upload test relies on its callback working without one.
        client.setEventListener(listener);
        others.add(client);
        return client;
    }

    /**
     * Loads one page of channels and blocks until onChannels fires, then returns their URLs in the
     * order given.
     */
    private static List<String> urls(ChannelListQuery query) {
        List<String> urls = new ArrayList<>();
        boolean[] done = {false};
        query.load(new ChannelListListener() {
            public void onError(Exception e) {
                throw new AssertionError(e);
            }

            public void onChannels(java.util.Collection<Channel> channels) {
                for (Channel channel : channels) {
                    urls.add(channel.getChannelUrl());
                }
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return urls;
    }

    /**
     * Loads users expecting a failure and returns the error; a successful listing fails the test.
     */
    private static ChatException userListError(UserListQuery query) {
        ChatException[] error = {null};
        query.load(new UserListListener() {
            public void onUsers(List<UserProfile> profiles) {
                throw new AssertionError("users listed despite the error");
            }

            public void onError(ChatException e) {
                error[0] = e;
            }
        });
        waitFor(() -> error[0] != null);
        return error[0];
    }

    /** Keeps what the client tells its event listener. */
    private static class Recorder implements ChatEventListener {
        Channel channel;
        ChannelState state;
        final List<UserMessage> messages = new ArrayList<>();
        final List<Integer> codes = new ArrayList<>();

        /**
         * Scans every message received so far for the exact text and returns null until it has
         * arrived, which is what the waits poll on.
         */
        UserMessage get(String text) {
            for (UserMessage m : messages) {
                if (m.getMessage().equals(text)) {
                    return m;
                }
            }
            return null;
        }

        /**
         * Codes are collected in a list rather than keeping only the last, so a check for one code
         * is not lost to a later one.
         */
        public void onErrorCode(int code) {
            codes.add(code);
        }

        /**
         * Only the latest channel state is kept; each new one replaces the previous one.
         */
        public void onMessageReceived(ChannelState message) {
            state = message;
        }

        public void onConnected(Channel channel) {
            this.channel = channel;
        }

        public void onUserMessage(UserMessage message) {
            messages.add(message);
        }

        /**
         * The remaining callbacks are ignored, since the tests check only connection, user
         * messages, channel state and error codes.
         */
        public void onMessageUpdated(ChannelState message) {
        }

        public void onTypingEnded(DeliveryReceipt receipt) {
        }

        public void onMessagingEnded(ChannelState message) {
        }

        public void onMessagingHidden(ChannelState message) {
        }

        public void onMessageType(MessageType type, int count) {
        }

        public void onSendFailed(boolean sent, String message, String data, String tid) {
        }

        public void onTypingStarted(DeliveryReceipt receipt) {
        }

        public void onBroadcastMessage(BroadcastMessage message) {
        }

        public void onUserJoined(Channel channel) {
        }

        public void onReadReceipt(ReadReceipt receipt) {
        }

        public void onFileMessage(FileMessage message) {
        }

        public void onAdminMessage(AdminMessage message) {
        }

        public void onChannelLeft(Channel channel) {
        }
    }
}
