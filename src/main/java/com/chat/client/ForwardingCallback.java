/*
 * Relays a reply unchanged to the next callback and does nothing if next is null. The session
 * reference is stored but not read here.
 */
package com.chat.client;

import com.google.gson.JsonElement;

class ForwardingCallback implements ResultCallback {
    final ChatTransport session;
    final ResultCallback next;

    ForwardingCallback(ChatTransport session, ResultCallback next) {
        this.session = session;
        this.next = next;
    }

    @Override
    public void onResult(JsonElement json, ChatException e) {
        if (next != null) {
            next.onResult(json, e);
        }
    }
}
