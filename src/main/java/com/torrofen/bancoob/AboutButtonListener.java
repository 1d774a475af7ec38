/*
 * Shows an about dialog when its view is clicked, with a fixed title and DebugFlags.version
 * appended to the message; the OK button is handled by AboutDialogListener.
 */
package com.torrofen.bancoob;

import android.app.AlertDialog;
import android.view.View;

import com.chat.client.DebugFlags;

class AboutButtonListener implements View.OnClickListener {

    final SendBirdChannelListActivity activity;

    AboutButtonListener(SendBirdChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setTitle("Rota Compartilhada")
                .setMessage("Rota Compartilhada versão " + DebugFlags.version)
                .setPositiveButton("OK", new AboutDialogListener(this))
                .create()
                .show();
    }
}
