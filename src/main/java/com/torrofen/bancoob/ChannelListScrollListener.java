package com.torrofen.bancoob;

import android.widget.AbsListView;

class ChannelListScrollListener implements AbsListView.OnScrollListener {

    final ChannelListFragment fragment;

    ChannelListScrollListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * At the end of the list the next page is asked for; loadMoreChannels decides whether one is
     * loaded.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            fragment.loadMoreChannels();
        }
    }
}
