/*
 * Mirrors a changed user selection into SendBirdUserListActivity. It copies the set into the
 * activity's selectedUsers list and tints the title according to whether anything is selected.
 */
package com.torrofen.bancoob;

import android.graphics.Color;

import java.util.Arrays;
import java.util.HashSet;

class SelectionColorUpdater implements UserSelectionListener {
    final SendBirdUserListActivity activity;

    SelectionColorUpdater(SendBirdUserListActivity activity) {
        this.activity = activity;
    }

    public void onSelectionChanged(HashSet<com.chat.model.UserProfile> userSet) {
        // The list takes HashSet iteration order, not the order in which users were checked.
        activity.selectedUsers = Arrays.asList(userSet.toArray(new com.chat.model.UserProfile[0]));

        if (activity.selectedUsers.size() <= 0) {
            activity.titleView.setTextColor(Color.parseColor("#6f5ca7"));
        } else {
            activity.titleView.setTextColor(Color.parseColor("#35f8ca"));
        }
    }
}
