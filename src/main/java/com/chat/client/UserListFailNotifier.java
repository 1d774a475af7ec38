/*
 * Reports the error to the listener if one was given, then clears the query's loading flag even
 * without a listener, so isLoading returns false again.
 */
package com.chat.client;

class UserListFailNotifier implements Runnable {
    final UserListCallback callback;
    final ChatException error;

    UserListFailNotifier(UserListCallback callback, ChatException e) {
        this.callback = callback;
        this.error = e;
    }

    @Override
    public void run() {
        if (this.callback.listener != null) {
            this.callback.listener.onError(this.error);
        }
        this.callback.query.setLoading(false);
    }
}
