/*
 * Search box listener: on submit it clears the Home map, queries users whose destino equals the
 * submitted text exactly, sends the results to SearchUsersCallback and hides the soft keyboard.
 */
package com.torrofen.bancoob;

import android.support.v7.widget.SearchView;
import android.view.WindowManager;

import com.parse.ParseQuery;
import com.parse.ParseUser;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final Home home;

    SearchQueryListener(Home home) {
        this.home = home;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        home.map.clear();
        // query search destinations
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.whereEqualTo("destino", s);
        query.findInBackground(new SearchUsersCallback(this));

        home.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Returning true marks the submit as handled; text changes return false and start no
        // query, so nothing is searched while typing.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
