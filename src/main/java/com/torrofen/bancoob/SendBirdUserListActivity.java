/*
 * Builds the picker screen. The user list fragment goes into the container, and its selection
 * changes go to SelectionColorUpdater, which holds this activity. The cancel and confirm buttons
 * each get a listener built with this activity, so they act on its state rather than holding their
 * own.
 */
package com.torrofen.bancoob;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chat.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks users from the chat user list. The confirm button returns their ids under "userIds";
 * cancel returns nothing.
 */
public class SendBirdUserListActivity extends FragmentActivity {

    private UserListFragment userListFragment;

    private ImageButton cancelButton;
    private Button confirmButton;
    TextView titleView;

    /**
     * Nothing is selected until SelectionColorUpdater stores its first snapshot.
     */
    List<UserProfile> selectedUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendbird_user_list);

        userListFragment = new UserListFragment();
        // The selection listener is attached before the fragment is committed, so it is in place
        // before the fragment can report any selection.
        userListFragment.setSelectionListener(new SelectionColorUpdater(this));
        // commit schedules the transaction instead of running it at once, so the fragment is added
        // only after the rest of onCreate has run.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, userListFragment)
                .commit();

        titleView = (TextView) findViewById(R.id.txt_selection);
        cancelButton = (ImageButton) findViewById(R.id.btn_close);
        confirmButton = (Button) findViewById(R.id.btn_invite);

        cancelButton.setOnClickListener(new UserListCancelListener(this));
        confirmButton.setOnClickListener(new ConfirmSelectionClickListener(this));
    }
}
