package com.torrofen.bancoob;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final SendBirdUserListActivity activity;

    CancelClickListener2(SendBirdUserListActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    public void onClick(View view) {
        activity.finish();
    }
}
