/*
 * Dialog button handler that closes its dialog by cancelling it, so any cancel listener set on
 * that dialog also fires.
 */
package com.torrofen.bancoob;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final Home home;

    DismissClickListener( Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
