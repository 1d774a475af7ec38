/*
 * Delegates clicks on its view to ConfigurarActivity.saveProfile.
 */
package com.torrofen.bancoob;

import android.view.View;

class ConfigurarButtonListener implements  View.OnClickListener {

    final ConfigurarActivity activity;

    ConfigurarButtonListener(ConfigurarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveProfile();
    }
}
