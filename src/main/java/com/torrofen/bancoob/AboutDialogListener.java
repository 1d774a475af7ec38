/*
 * Handles the about dialog's OK button with an empty body, since AlertDialog already dismisses
 * itself when that button is pressed.
 */
package com.torrofen.bancoob;

import android.content.DialogInterface;

class AboutDialogListener implements DialogInterface.OnClickListener {


    final AboutButtonListener owner;

    AboutDialogListener(AboutButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
