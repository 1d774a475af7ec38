/*
 * Lets a Home menu action view expand and collapse freely: both callbacks return true, which
 * allows the change, and do nothing else.
 */
package com.torrofen.bancoob;

import android.view.MenuItem;

class MenuExpandListener implements android.support.v4.view.MenuItemCompat.OnActionExpandListener {

    final Home home;

    MenuExpandListener(Home home) {
        this.home = home;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return true;
    }
}
