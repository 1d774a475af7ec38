/*
 * Keeps ConfigurarActivity.riderOrDriver in step with a switch: checked sets "driver" and
 * unchecked sets "rider", so after any toggle the field holds one of these two values.
 */
package com.torrofen.bancoob;

import android.widget.CompoundButton;

class RoleSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ConfigurarActivity activity;

    RoleSwitchListener(ConfigurarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            activity.riderOrDriver = "driver";
        } else {
            activity.riderOrDriver = "rider";
        }
    }
}
