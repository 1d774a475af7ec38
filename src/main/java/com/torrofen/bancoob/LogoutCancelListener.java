/*
 * Cancels the dialog it is attached to when its button is clicked; nothing on Home is touched.
 */
package com.torrofen.bancoob;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {

    final Home home;

    LogoutCancelListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
