package com.torrofen.bancoob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.chat.client.DebugFlags;

/**
 * A channel's chat: joins the channel, shows its earlier messages and those that arrive, and sends
 * what is typed. The users button picks users and returns their ids, under "userIds", as this
 * screen's result.
 */
public class SendBirdChatActivity extends AppCompatActivity {

    static final int REQUEST_PICK_USERS = 300;

    MessageListAdapter messageAdapter;
    private ListView messageListView;
    EditText messageEditText;
    private Button sendButton;
    Button pickUsersButton;

    String channelUrl;

    /**
     * The channel list's arguments and the channel to open.
     */
    public static Bundle buildExtras(String appId, String userId, String nickName, String channelUrl) {
        Bundle extras = SendBirdChannelListActivity.createArguments(appId, userId, nickName);
        extras.putString("channelUrl", channelUrl);
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendbird_chat);

        initViews();

        Bundle extras = getIntent().getExtras();
        channelUrl = extras.getString("channelUrl");
        DebugFlags.init(this, extras.getString("appKey"));
        DebugFlags.login(extras.getString("uuid"), extras.getString("nickname"));
    }

    private void initViews() {
        messageListView = (ListView) findViewById(R.id.list);
        messageEditText = (EditText) findViewById(R.id.etxt_message);
        sendButton = (Button) findViewById(R.id.btn_send);
        pickUsersButton = (Button) findViewById(R.id.btn_pick_users);

        messageAdapter = new MessageListAdapter(this);
        messageListView.setAdapter(messageAdapter);

        sendButton.setOnClickListener(new SendMessageClickListener(this));
        pickUsersButton.setOnClickListener(new PickUsersClickListener(this));
    }

    /**
     * The socket lives while the screen is in front: a screen that follows this one connects
     * after this one has let go.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DebugFlags.setEventListener(new ChatScreenEventListener(this));
        openChannel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugFlags.disconnect();
    }

    /**
     * Joining connects the socket; once connected, ChatScreenEventListener loads the earlier
     * messages.
     */
    void openChannel() {
        DebugFlags.join(channelUrl);
        DebugFlags.connect();
    }

    void loadEarlierMessages() {
        DebugFlags.queryMessageList(channelUrl).load(Long.MAX_VALUE, 30, 0, new MessageHistoryListener(this));
    }

    void sendMessage() {
        DebugFlags.sendMessage(messageEditText.getText().toString());
        messageEditText.setText("");
    }

    void pickUsers() {
        startActivityForResult(new Intent(this, SendBirdUserListActivity.class), REQUEST_PICK_USERS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICK_USERS && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
