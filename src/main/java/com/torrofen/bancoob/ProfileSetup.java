package com.torrofen.bancoob;

import android.view.MenuItem;

/**
 * Both menu item callbacks return true for every item and do nothing else.
 */
class ProfileSetup implements android.support.v4.h.ax {

    final Home home;

    ProfileSetup(Home home) {
        this.home = home;
    }

    @Override
    public boolean b(MenuItem menuItem) {
        return true;
    }

    @Override
    public boolean a(MenuItem menuItem) {
        return true;
    }
}
