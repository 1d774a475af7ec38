package com.torrofen.bancoob;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final ChannelListFragment fragment;

    SearchTextWatcher(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An emptied search box goes back to the channel list; searching itself waits for Enter.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            fragment.showChannelList();
        }
    }
}
