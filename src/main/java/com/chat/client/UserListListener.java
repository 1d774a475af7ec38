/*
 * Receives one page of user profiles, which may be empty, or the request's error.
 */
package com.chat.client;

import com.chat.model.UserProfile;

import java.util.List;

public interface UserListListener {
    void onUsers(List<UserProfile> profiles);

    void onError(ChatException error);
}
