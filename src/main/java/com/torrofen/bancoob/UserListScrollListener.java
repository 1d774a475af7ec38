package com.torrofen.bancoob;

import android.widget.AbsListView;

class UserListScrollListener implements AbsListView.OnScrollListener {

    final UserListFragment fragment;

    UserListScrollListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * At the end of the list the next page is asked for. The list's first layout, with no rows
     * yet, also counts as the end, so the first page loads that way.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            fragment.loadNextPage();
        }
    }
}
