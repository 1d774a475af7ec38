/*
 * Dialog button handler that cancels the dialog it belongs to when clicked, and holds the Home
 * activity it was built for.
 */
package com.torrofen.bancoob;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final Home home;

    CancelClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
