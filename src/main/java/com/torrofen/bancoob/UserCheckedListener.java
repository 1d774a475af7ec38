/*
 * Adds or removes one user in the fragment's selectedUsers set as its checkbox toggles. It then
 * reports the whole set to the fragment's selection listener, if one is set.
 */
package com.torrofen.bancoob;

import android.widget.CompoundButton;

class UserCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final UserListAdapter adapter;
	final com.chat.model.UserProfile user;

	UserCheckedListener(UserListAdapter adapter, com.chat.model.UserProfile user) {
		this.adapter = adapter;
		this.user = user;
	}

	public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
		if (checked) {
			// The set ignores a second add of the same user and the removal of an absent one.
			this.adapter.fragment.selectedUsers.add(user);
		} else {
			this.adapter.fragment.selectedUsers.remove(user);
		}

		if (adapter.fragment.selectionListener != null)
			adapter.fragment.selectionListener.onSelectionChanged(adapter.fragment.selectedUsers);
	}
}
