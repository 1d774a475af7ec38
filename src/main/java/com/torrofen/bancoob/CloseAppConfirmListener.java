package com.torrofen.bancoob;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the app by finishing the login screen.
 */
class CloseAppConfirmListener implements DialogInterface.OnClickListener {

    final MainLogar logar;

    CloseAppConfirmListener(MainLogar logar) {
        this.logar = logar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        logar.finish();
    }
}
