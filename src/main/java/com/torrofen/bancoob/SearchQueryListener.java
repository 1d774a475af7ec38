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
    public boolean a(String s) {
        home.map.a();
        // query search destinations
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.whereEqualTo("destino", s);
        query.findInBackground(new SearchUsersCallback(this));

        home.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return true;
    }

    @Override
    public boolean b(String s) {
        return false;
    }
}
