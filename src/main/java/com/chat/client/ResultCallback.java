package com.chat.client;

import com.a.a.b.a.a.a.v;

/**
 * RequestResponseHandler always passes json as null whenever error is set.
 */
public interface ResultCallback {
    void onResult(v json, ChatException error);
}
