/*
 * Runs a channel search with the search box text when Enter is pressed down.
 */
package com.torrofen.bancoob;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {

    final ChannelListFragment fragment;

    SearchKeyListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            fragment.searchChannels(fragment.searchEditText.getText().toString());
        }
        // Returning false lets the EditText still handle the key. The ACTION_DOWN check keeps the
        // key-up event from starting a second search.
        return false;
    }
}
