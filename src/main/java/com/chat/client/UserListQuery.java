/*
 * Pages through users. Each load sends the stored token, next page and limit, and the reply
 * updates token and nextPage for the following call. Paging starts at page 1 with an empty token.
 * Once the server returns a next of 0 or less, load posts an empty list instead of sending a
 * request.
 */
package com.chat.client;

public class UserListQuery {
    final ChatClient client;
    private boolean loading = false;
    private boolean loaded = false;
    String token = "";
    int nextPage = 1;
    private int limit = 30;

    public UserListQuery(ChatClient client) {
        this.client = client;
    }

    public synchronized boolean isLoading() {
        return this.loading;
    }

    protected synchronized void setLoading(boolean value) {
        this.loading = value;
    }

    public void setLimit(int value) {
        this.limit = value;
    }

    public boolean hasNext() {
        return this.nextPage > 0;
    }

    public synchronized void load(UserListListener listener) {
        if (!hasNext()) {
            this.client.post(new EmptyUserListNotifier(this, listener));
        } else {
            // Set before the request, so isLoading stays true until a success or failure notifier
            // clears it. The empty-list path never sets it.
            setLoading(true);
            this.client.loadUsers(this.token, this.nextPage, this.limit, new UserListCallback(this, listener));
        }
    }
}
