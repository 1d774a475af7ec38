/*
 * Receives one page of users from the fragment's user query, appends it to the adapter and
 * refreshes the list.
 */
package com.torrofen.bancoob;

import java.util.List;

class UserListLoadCallback implements com.chat.client.UserListListener {
    final UserListFragment fragment;

    UserListLoadCallback(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUsers(List<com.chat.model.UserProfile> users) {
        this.fragment.adapter.addUsers(users);
        this.fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Errors are ignored, so a failed page adds nothing to the list.
     */
    @Override
    public void onError(com.chat.client.ChatException e) {
    }
}
