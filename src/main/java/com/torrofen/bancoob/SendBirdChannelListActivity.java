/*
 * Hosts a ChannelListFragment. onCreate reads the app key, user id and nickname from the launching
 * intent and passes them to DebugFlags.init and login. It then shows the fragment and binds the
 * top bar views. Entry and exit both slide vertically, and the top bar height is recomputed for
 * the orientation at setup and on each configuration change.
 */
package com.torrofen.bancoob;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class SendBirdChannelListActivity extends android.support.v4.app.FragmentActivity {
    private ChannelListFragment channelListFragment;

    private ImageButton closeButton;
    private TextView channelUrlText;
    private ImageButton settingsButton;

    private View topBarContainer;

    /**
     * Builds the extras this activity expects; the keys "appKey", "uuid" and "nickname" must match
     * those read in connectWithExtras.
     */
    public static Bundle createArguments(String appId, String userId, String nickName) {
        Bundle args = new Bundle();

        args.putString("appKey", appId);
        args.putString("uuid", userId);
        args.putString("nickname", nickName);

        return args;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.sendbird_slide_in_from_bottom, R.anim.sendbird_slide_out_to_top);
        setContentView(R.layout.activity_sendbird_channel_list);

        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the soft keyboard closed when this window gains
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Order matters: the connection is set up before the fragment is shown, and initViews runs
        // last because updateTopBarHeight needs topBarContainer.
        connectWithExtras(getIntent().getExtras());
        showChannelList();

        initViews();
    }

    private void connectWithExtras(Bundle bundle) {
        String appId = bundle.getString("appKey");
        String userId = bundle.getString("uuid");
        String nickName = bundle.getString("nickname");

        com.chat.client.DebugFlags.init(this, appId);
        com.chat.client.DebugFlags.login(userId, nickName);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // When the device is rotated, the height of the top bar needs to be updated.
        updateTopBarHeight();
    }

    private void updateTopBarHeight() {
        ViewGroup.LayoutParams topBarLayoutParam = topBarContainer.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Converts dp to pixels and truncates: at density 2.625, landscape gives 28 * 2.625 =
            // 73.5, stored as 73 px, and portrait gives 48 * 2.625 = 126 px.
            topBarLayoutParam.height = (int) (28 * getResources().getDisplayMetrics().density);
        }
        else {
            topBarLayoutParam.height = (int) (48 * getResources().getDisplayMetrics().density);
        }

        topBarContainer.setLayoutParams(topBarLayoutParam);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();

        // Called after super.finish so the closing slide mirrors the bottom-to-top entry set in
        // onCreate.
        overridePendingTransition(R.anim.sendbird_slide_in_from_top, R.anim.sendbird_slide_out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showChannelList() {
        channelListFragment = new ChannelListFragment();
        channelListFragment.setChannelSelectionListener(new ChannelPickListener(this));
        // Uses replace rather than add, so the container holds only this fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, channelListFragment)
                .commit();
    }

    private void initViews() {
        topBarContainer = findViewById(R.id.top_bar_container);
        channelUrlText = (TextView) findViewById(R.id.txt_channel_url);
        closeButton = (ImageButton) findViewById(R.id.btn_close);
        settingsButton = (ImageButton) findViewById(R.id.btn_settings);

        closeButton.setOnClickListener(new ChannelListCloseListener(this));
        settingsButton.setOnClickListener(new AboutButtonListener(this));

        updateTopBarHeight();
    }

    /**
     * Static helper that forwards to ImageLoadTask.load, which takes the url first and the view
     * second.
     */
    static void loadImage(final ImageView imageView, String url) {
        ImageLoadTask.load(url, imageView);
    }
}
