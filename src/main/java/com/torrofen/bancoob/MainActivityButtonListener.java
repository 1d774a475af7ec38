/*
 * Forwards each click on its view to MainActivity.handleButtonClick, without passing which view
 * was clicked.
 */
package com.torrofen.bancoob;

import android.view.View;

class MainActivityButtonListener implements View.OnClickListener{

    final MainActivity activity;

    MainActivityButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleButtonClick();
    }
}
