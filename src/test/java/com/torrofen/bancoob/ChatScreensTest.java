/*
 * Drives the chat screens under Robolectric against a chat server on localhost port 9010, while a
 * second client, OtherApp, logs in over HTTP and speaks the server's line protocol over a
 * WebSocket to post and hear messages. Each test opens screens in the order the app would, then
 * reads the intent each one started for result with started() and hands results back with
 * returnResult(), so results flow from screen to screen as on a device. Screens and second clients
 * are recorded in the chats and others lists, and the rider account in rider, so the @After method
 * can pause, close and delete them. Waits go through waitFor because messages arrive on other
 * threads.
 */
package com.torrofen.bancoob;

import static com.torrofen.bancoob.ParseTestSupport.unique;
import static com.torrofen.bancoob.ParseTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chat.client.DebugFlags;
import com.chat.model.UserProfile;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.parse.ParseException;
import com.parse.ParseUser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** The chat screens against the chat stand-in; OtherApp is the other person's app on the same server. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /**
     * Sent as the App-Id header by call() and put into every screen's extras, so both clients work
     * inside the same app on the server.
     */
    private static final String APP_ID = "YOUR_SENDBIRD_APP_ID";

    /**
     * Filled by open() and by the messaging test, so close() can pause every chat screen a test
     * brought up.
     */
    private final List<ActivityController<? extends SendBirdChatActivity>> chats = new ArrayList<>();
    private final List<OtherApp> others = new ArrayList<>();
    /**
     * Set only by openHome(); stays null in tests that never sign up a rider, and close() then
     * skips the delete.
     */
    private ParseUser rider;

    @After
    public void close() throws ParseException {
        for (ActivityController<? extends SendBirdChatActivity> chat : chats) {
            // A screen that has already finished is left alone; only running ones are paused.
            if (!chat.get().isFinishing()) {
                chat.pause();
            }
        }
        // Closing each second client shuts its WebSocket.
        others.forEach(OtherApp::close);
        if (rider != null) {
            rider.delete();
        }
    }

    @Test
    public void homeDrawerOpensChannelListAndPickedChannelOpensChatWithItsHistory() throws Exception {
        OtherApp other = other();
        // Posted before any screen opens, so the message can only reach the chat through the
        // channel's history.
        other.say("chat.passageiros", unique("antes"));
        Home home = openHome();
        // Home's drawer item starts the entry screen for result with request code 101.
        Intent toMain = started(home, MainActivity.class, 101);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        main.findViewById(R.id.btn_start).performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        assertTrue(main.isFinishing());
        // With FLAG_ACTIVITY_FORWARD_RESULT set, the channel list's result goes to Home, not to
        // the finished entry screen.
        assertTrue((toList.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);

        SendBirdChannelListActivity list = Robolectric.buildActivity(SendBirdChannelListActivity.class, toList)
                .setup().get();
        // The list loads over the network; four rows means every channel has arrived.
        waitFor(() -> rows(list, R.id.txt_topic).size() == 4);
        shadowOf((ListView) list.findViewById(R.id.list)).clickFirstItemContainingText("#passageiros");
        assertTrue(list.isFinishing());
        // The list's pick is delivered to Home against the intent Home sent to the entry screen,
        // because that request is the one the forwarded result answers.
        returnResult(list, toMain, home);

        // Home reacts to the pick by opening the chat for result with code 100.
        SendBirdChatActivity chat = open(SendBirdChatActivity.class, started(home, SendBirdChatActivity.class, 100)).get();
        waitFor(() -> said(chat).contains(other.nick + ": " + other.said));
    }

    @Test
    public void channelListShowsEachChannelOnceAfterScrollingToItsEnd() {
        SendBirdChannelListActivity list = openList();
        waitFor(() -> rows(list, R.id.txt_topic).size() == 4);
        ((ListView) list.findViewById(R.id.list)).setSelection(3);
        // A fixed 300 ms wait gives any such extra load time to finish before the rows are
        // compared.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);

        // The exact list proves that scrolling to the end added no row twice.
        assertEquals(Arrays.asList("#geral", "#motoristas", "#passageiros", "#suporte"), rows(list, R.id.txt_topic));
    }

    @Test
    public void searchShowsMatchingChannelsAndNoMatchShowsNotFoundToast() {
        SendBirdChannelListActivity list = openList();
        waitFor(() -> rows(list, R.id.txt_topic).size() == 4);

        search(list, "MOTOR");
        // "MOTOR" matches "#motoristas", so matching ignores case.
        waitFor(() -> rows(list, R.id.txt_topic).equals(Arrays.asList("#motoristas")));
        assertNull(ShadowToast.getLatestToast());

        // A unique keyword cannot match any channel, so the screen must show the not-found toast
        // and an empty list.
        search(list, unique("nada"));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Não achei nenhum canal.", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(list, R.id.txt_topic).isEmpty());

        ((EditText) list.findViewById(R.id.etxt_search)).setText("");
        // Checked at once, with no Enter press: clearing the box restores all four rows
        // immediately.
        assertEquals(4, rows(list, R.id.txt_topic).size());
    }

    @Test
    public void aboutDialogShowsVersionAndCloseButtonClosesWithoutPick() {
        SendBirdChannelListActivity list = openList();
        list.findViewById(R.id.btn_settings).performClick();
        AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rota Compartilhada versão " + DebugFlags.version, shadowOf(about).getMessage().toString());
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's dismissal run before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(about.isShowing());
        assertFalse(list.isFinishing());

        list.findViewById(R.id.btn_close).performClick();
        assertTrue(list.isFinishing());
        // Closing without a pick must answer the request as cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
    }

    @Test
    public void messageTypedOnEitherClientAppearsOnBoth() throws Exception {
        OtherApp other = other();
        SendBirdChatActivity chat = chatOn("chat.geral", other).get();

        String mine = type(chat, unique("oi"));
        // My message has to appear in my own list under my nickname and also reach the other
        // client through the server.
        waitFor(() -> said(chat).contains(chat.getIntent().getStringExtra("nickname") + ": " + mine) && other.heard(mine));
        // Sending clears the input box.
        assertEquals("", chat.messageEditText.getText().toString());

        other.say("chat.geral", unique("resposta"));
        waitFor(() -> said(chat).contains(other.nick + ": " + other.said));
    }

    @Test
    public void pickedUsersOpenMessagingScreenWhereMessagesFlow() throws Exception {
        OtherApp other = other();
        other.say("chat.motoristas", unique("antes"));
        Home home = openHome();
        // Home gets the entry screen's answer as if the channel list had picked chat.motoristas,
        // skipping those screens.
        shadowOf(home).receiveResult(started(home, MainActivity.class, 101), Activity.RESULT_OK,
                new Intent().putExtra("channelUrl", "chat.motoristas"));
        Intent toChat = started(home, SendBirdChatActivity.class, 100);
        ActivityController<SendBirdChatActivity> chat = open(SendBirdChatActivity.class, toChat);
        waitFor(() -> said(chat.get()).contains(other.nick + ": " + other.said));

        chat.get().pickUsersButton.performClick();
        // The pick-users button starts the user list for result with code 300.
        Intent toUsers = started(chat.get(), SendBirdUserListActivity.class, 300);
        // Pausing the chat first matches what happens when another screen covers it.
        chat.pause();
        SendBirdUserListActivity users = Robolectric.buildActivity(SendBirdUserListActivity.class, toUsers).setup().get();
        tick(users, other.nick);
        users.findViewById(R.id.btn_invite).performClick();
        // Inviting finishes the user list with the picked ids; the chat screen then finishes too
        // and passes the pick on to Home.
        returnResult(users, toUsers, chat.get());
        assertTrue(chat.get().isFinishing());
        returnResult(chat.get(), toChat, home);

        // Home opens the messaging screen with code 200, carrying only the picked user's id.
        Intent toMessaging = started(home, SendBirdMessagingActivity.class, 200);
        assertArrayEquals(new String[] {other.id}, toMessaging.getStringArrayExtra("userIds"));
        ActivityController<SendBirdMessagingActivity> controller =
                Robolectric.buildActivity(SendBirdMessagingActivity.class, toMessaging).create();
        // Recorded so close() pauses this screen as well.
        chats.add(controller);
        SendBirdMessagingActivity messaging = controller.get();
        AtomicBoolean historyShown = new AtomicBoolean();
        messaging.messageAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                historyShown.set(true);
            }
        });
        controller.start().postCreate(null).resume().visible();
        assertEquals(View.GONE, messaging.pickUsersButton.getVisibility());
        waitFor(historyShown::get);
        // The server counts two members in the new channel: this user and the one picked.
        assertEquals(2, call("channels/" + messaging.channelUrl, null).get("member_count").getAsInt());

        // The second client joins the new channel first, or it would not hear what is typed next.
        other.join(messaging.channelUrl);
        String mine = type(messaging, unique("oi"));
        // Exactly one row is expected: the new channel has no earlier history, and the sender is
        // shown under Home's chat name.
        waitFor(() -> other.heard(mine) && said(messaging).equals(Arrays.asList(home.chatName + ": " + mine)));
        other.say(messaging.channelUrl, unique("resposta"));
        waitFor(() -> said(messaging).contains(other.nick + ": " + other.said));
    }

    @Test
    public void confirmingWithNobodyPickedCancelsThePick() throws Exception {
        OtherApp other = other();
        SendBirdChatActivity chat = chatOn("chat.suporte", other).get();
        chat.pickUsersButton.performClick();
        Intent toUsers = started(chat, SendBirdUserListActivity.class, 300);
        SendBirdUserListActivity users = Robolectric.buildActivity(SendBirdUserListActivity.class, toUsers).setup().get();
        tick(users, other.nick);
        // Ticking the same box twice clears it, so nobody is picked when Invite is pressed.
        tick(users, other.nick);
        users.findViewById(R.id.btn_invite).performClick();

        assertTrue(users.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(users).getResultCode());
        returnResult(users, toUsers, chat);
        // A cancelled pick leaves the chat screen open.
        assertFalse(chat.isFinishing());
    }

    // ---- the app side

    /** A new rider's Home, whose drawer item has opened the chat entry screen. */
    private Home openHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted and GPS turned on before Home is built, so Home starts with
        // them already in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Stored in the field so close() deletes this account.
        rider = ParseTestSupport.signUp("rider", "1", -15.80, -47.88);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_batepapo, 0);
        return home;
    }

    private static Intent started(Activity from, Class<? extends Activity> screen, int requestCode) {
        // Each call takes the next intent started for result from the shadow, so calls must follow
        // the order in which screens were started; a missing one fails the test.
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void returnResult(Activity finished, Intent startedBy, Activity caller) {
        // The finished screen's result code and data are passed back with the intent that started
        // it, so the caller sees the request it made.
        shadowOf(caller).receiveResult(startedBy, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static SendBirdChannelListActivity openList() {
        // A fresh unique user for each list, so tests never share an account; the nickname is
        // "Nick " plus that id.
        String me = unique("eu");
        return Robolectric.buildActivity(SendBirdChannelListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendBirdChannelListActivity.class)
                        .putExtras(SendBirdChannelListActivity.createArguments(APP_ID, me, "Nick " + me))).setup().get();
    }

    private <T extends SendBirdChatActivity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() runs create, start, post-create, resume and visible.
        ActivityController<T> chat = Robolectric.buildActivity(screen, intent).setup();
        chats.add(chat);
        return chat;
    }

    /** A new user's chat screen on the channel, once it shows the other person's last message. */
    private ActivityController<SendBirdChatActivity> chatOn(String channelUrl, OtherApp other) throws IOException {
        // Posting first means the wait below proves the screen loaded the channel's history.
        other.say(channelUrl, unique("antes"));
        String me = unique("eu");
        ActivityController<SendBirdChatActivity> chat = open(SendBirdChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendBirdChatActivity.class)
                        .putExtras(SendBirdChatActivity.buildExtras(APP_ID, me, "Nick " + me, channelUrl)));
        waitFor(() -> said(chat.get()).contains(other.nick + ": " + other.said));
        return chat;
    }

    /** The rows of the screen's list as drawn, each the given texts joined by ": ". */
    private static List<String> rows(Activity screen, int... texts) {
        ListView list = screen.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no recycled view builds a row for each adapter position, so rows off
            // screen are counted too; rows(chat, R.id.txt_sender, R.id.txt_message) gives lines
            // such as "Nick x: oi".
            View row = list.getAdapter().getView(i, null, list);
            List<String> parts = new ArrayList<>();
            for (int id : texts) {
                parts.add(((TextView) row.findViewById(id)).getText().toString());
            }
            rows.add(String.join(": ", parts));
        }
        return rows;
    }

    private static List<String> said(SendBirdChatActivity chat) {
        return rows(chat, R.id.txt_sender, R.id.txt_message);
    }

    private static void search(SendBirdChannelListActivity list, String keyword) {
        EditText box = list.findViewById(R.id.etxt_search);
        box.setText(keyword);
        // A full Enter press, down then up, follows the text.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static String type(SendBirdChatActivity chat, String message) {
        chat.messageEditText.setText(message);
        chat.findViewById(R.id.btn_send).performClick();
        return message;
    }

    /** Scrolls the user list down, a page at a time, to the row with this name and ticks its box. */
    private static void tick(SendBirdUserListActivity users, String name) {
        ListView list = users.findViewById(R.id.list);
        // A one-element array lets the lambda pass the found index out.
        int[] at = {-1};
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((UserProfile) list.getAdapter().getItem(i)).getNickname())) {
                    at[0] = i;
                    return true;
                }
            }
            // When the name is not loaded yet, jumping to the last row lets the list load its next
            // page; waitFor then checks again.
            list.setSelection(list.getAdapter().getCount() - 1);
            return false;
        });
        list.setSelection(at[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // Child views are counted from the first visible row, so position 25 with row 20 at the
        // top is child 5.
        View row = list.getChildAt(at[0] - list.getFirstVisiblePosition());
        assertEquals(name, ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        row.findViewById(R.id.chk_selected).performClick();
    }

    // ---- the other person's app

    private OtherApp other() throws Exception {
        OtherApp other = new OtherApp();
        // Recorded so close() shuts its socket.
        others.add(other);
        return other;
    }

    /** GETs the path, or POSTs the body to it, on the chat server. */
    private static JsonObject call(String path, JsonObject body) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:9010/v1/" + path).openConnection();
        http.setRequestProperty("App-Id", APP_ID);
        // A null body sends a GET; with setDoOutput(true) HttpURLConnection sends a POST.
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // The reply is read in full as UTF-8 JSON; an error status makes getInputStream throw,
        // failing the call.
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Logs in over HTTP, then speaks the socket's command lines as the chat client does. */
    private static final class OtherApp extends WebSocketClient {
        /**
         * Unique for each instance, so each second client is a new user on the server.
         */
        final String id = unique("outro");
        final String nick = "Nick " + id;
        /**
         * onMessage runs on the socket's thread while the test thread scans the list, hence a
         * copy-on-write list.
         */
        final List<String> lines = new CopyOnWriteArrayList<>();
        /**
         * Holds the last message passed to say(), which tests look for in the screens.
         */
        String said;

        OtherApp() throws Exception {
            super(URI.create("ws://localhost:9010/ws"));
            JsonObject login = new JsonObject();
            login.addProperty("user_id", id);
            login.addProperty("nickname", nick);
            // The key from the HTTP login is what authenticates the socket's LOGI line.
            String key = call("login", login).get("key").getAsString();
            // Waits up to 10 seconds for the socket to open and fails the test if it does not.
            assertTrue(connectBlocking(10, TimeUnit.SECONDS));
            // Each command is a four-letter word followed by JSON and ends with a newline.
            send("LOGI{\"key\":\"" + key + "\"}\n");
        }

        /** Joins, then waits for the answer to a ping sent after the join: the server takes lines in order. */
        void join(String channelUrl) throws IOException {
            // A unique ping id lets the matching PONG be told apart from any other.
            String ping = unique("");
            // The server answers lines in order, so the PONG arrives only after the JOIN has been
            // handled.
            send("JOIN{\"channel_id\":" + channelId(channelUrl) + ",\"last_ts\":0}\nPING{\"id\":\"" + ping + "\"}\n");
            waitFor(() -> lines.stream().anyMatch(line -> line.startsWith("PONG") && line.contains(ping)));
        }

        /** Joins and sends the message, then waits until the server has sent it back. */
        void say(String channelUrl, String message) throws IOException {
            join(channelUrl);
            send("MESG{\"channel_id\":" + channelId(channelUrl) + ",\"message\":\"" + message
                    + "\",\"data\":\"\",\"tid\":\"\",\"mentioned\":\"\"}\n");
            // Set before waiting, so a test can read it as soon as say() returns.
            said = message;
            waitFor(() -> heard(message));
        }

        boolean heard(String message) {
            return lines.stream().anyMatch(line -> line.startsWith("MESG")
                    && JsonParser.parseString(line.substring(4)).getAsJsonObject().get("message").getAsString().equals(message));
        }

        private static int channelId(String channelUrl) throws IOException {
            // Channels are addressed by URL in the app but by numeric id on the socket; the REST
            // lookup returns the id.
            return call("channels/" + channelUrl, null).get("id").getAsInt();
        }

        @Override
        public void onMessage(String message) {
            // Trimming removes the trailing newline, so the startsWith checks and the JSON parse
            // see clean lines.
            lines.add(message.trim());
        }

        @Override
        public void onOpen(ServerHandshake handshake) { }

        @Override
        public void onClose(int code, String reason, boolean remote) { }

        @Override
        public void onError(Exception e) { }
    }
}
