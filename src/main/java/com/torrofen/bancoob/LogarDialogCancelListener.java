/*
 * Cancels the login screen dialog it is attached to when the chosen button is clicked; cancelling
 * also fires any cancel listener the dialog has.
 */
package com.torrofen.bancoob;

import android.content.DialogInterface;

class LogarDialogCancelListener implements DialogInterface.OnClickListener{

    final MainLogar logar;

    LogarDialogCancelListener(MainLogar logar) {
        this.logar = logar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
