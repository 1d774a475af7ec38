/*
 * Receives taps on rows of the user list and does nothing with them, so a row tap changes nothing.
 */
package com.torrofen.bancoob;

import android.view.View;
import android.widget.AdapterView;

class UserItemClickListener implements AdapterView.OnItemClickListener {
	final UserListFragment fragment;

	UserItemClickListener(UserListFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	}
}
