/*
 * Dismisses the Dialog passed at construction when its button is clicked, which is how
 * MessageDialog's non-cancelable dialog closes.
 */
package com.torrofen.bancoob;

import android.app.Dialog;
import android.view.View;

 class MessageDialogDismissListener implements View.OnClickListener{

    final MessageDialog helper;
    final Dialog dialog;

    MessageDialogDismissListener(MessageDialog helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
