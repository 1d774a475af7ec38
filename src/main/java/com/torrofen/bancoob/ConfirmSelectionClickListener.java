/*
 * Ends a SendBirdUserListActivity with its user selection as the activity result, then closes it.
 * selectedUsers is read at click time, so it must already hold the latest selection, which
 * SelectionColorUpdater writes.
 */
package com.torrofen.bancoob;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmSelectionClickListener implements View.OnClickListener {
    final SendBirdUserListActivity activity;

    ConfirmSelectionClickListener(SendBirdUserListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Returns each selected user's getGuestId() value under "userIds", in list order. An empty
        // selection returns RESULT_CANCELED with no data.
        if (activity.selectedUsers.size() > 0) {
            String[] userIdsToInvite = new String[activity.selectedUsers.size()];
            for (int i = 0; i < userIdsToInvite.length; i++) {
                userIdsToInvite[i] = activity.selectedUsers.get(i).getGuestId();
            }

            Intent intent = new Intent();
            intent.putExtra("userIds", userIdsToInvite);
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        // finish() runs on both branches, so the result set just above is what the calling
        // activity receives.
        activity.finish();
    }
}
