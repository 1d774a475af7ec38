package com.torrofen.bancoob;

import java.util.HashSet;

/**
* Notified when the set of selected users changes.
*/
public interface UserSelectionListener {

/**
* On selection changed.
*
*/
void onSelectionChanged(HashSet<com.chat.model.UserProfile> selectedUsers);
}
