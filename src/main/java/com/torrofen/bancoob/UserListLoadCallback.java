package com.torrofen.bancoob;

import java.util.List;

class UserListLoadCallback implements com.a.a.dd {
    final UserListFragment fragment;

    UserListLoadCallback(UserListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Appends the page to the adapter and redraws the list.
     */
    @Override
    public void a(List<com.a.a.a.r> users) {
        this.fragment.adapter.addUsers(users);
        this.fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Errors are ignored, so a failed page adds nothing.
     */
    @Override
    public void a(com.a.a.cu e) {
    }
}
