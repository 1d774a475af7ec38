/*
 * Shows a modal message dialog on a given activity. The dialog uses the dialog layout, with a text
 * view for the message and one button that closes it.
 */
package com.torrofen.bancoob;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class MessageDialog{

    final MainLogar logar;

    public MessageDialog(MainLogar logar) {
        this.logar = logar;
    }

    public void show(Activity activity, String message) {
        final Dialog customDialog = new Dialog(activity);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so Back and taps outside it do nothing; the button's
        // MessageDialogDismissListener is the only way to close it.
        customDialog.setCancelable(false);
        customDialog.setContentView(R.layout.dialog);

        TextView text = (TextView) customDialog.findViewById(R.id.text_dialog);
        text.setText(message);

        Button dialogButton = (Button) customDialog.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(
                new MessageDialogDismissListener(this, customDialog)
        );


        customDialog.show();
    }
}
