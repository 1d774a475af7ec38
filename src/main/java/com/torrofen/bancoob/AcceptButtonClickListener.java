/*
 * Forwards a click on its view to the held viewRiderLocation activity's acceptRequest, passing the
 * clicked view along.
 */
package com.torrofen.bancoob;

import android.view.View;

class AcceptButtonClickListener implements View.OnClickListener {
    final viewRiderLocation activity;

    AcceptButtonClickListener(viewRiderLocation activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.acceptRequest(view);
    }
}
