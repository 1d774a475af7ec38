/*
 * Closes the SendBirdUserListActivity on click without setting a result, which leaves the default
 * canceled result.
 */
package com.torrofen.bancoob;

import android.view.View;

class UserListCancelListener implements View.OnClickListener {
    final SendBirdUserListActivity activity;

    UserListCancelListener(SendBirdUserListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
