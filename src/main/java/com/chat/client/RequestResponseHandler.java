package com.chat.client;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.b.a.ao;
import com.a.a.b.a.b.a.au;
import com.a.a.b.a.b.a.k;

import java.io.IOException;

class RequestResponseHandler implements k {
    final ChatTransport client;
    final ResultCallback callback;

    RequestResponseHandler(ChatTransport client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    /**
     * Transport failures reach the callback with json null and code 9000.
     */
    @Override
    public void a(ao request, IOException error) {
        if (this.callback != null) {
            this.callback.onResult(null, new ChatException(error.getMessage(), 9000));
        }
    }

    @Override
    public void a(au response) {
        try {
            v json = this.client.parseResponse(response);
            if (this.callback != null) {
                this.callback.onResult(json, null);
            }
        } catch (ChatException e) {
            if (DebugFlags.enabled) {
                e.printStackTrace();
                System.err.println("" + e.getMessage());
            }
            if (this.callback != null) {
                this.callback.onResult(null, e);
            }
        } catch (Exception e2) {
            if (DebugFlags.enabled) {
                e2.printStackTrace();
                System.err.println("" + e2.getMessage());
            }
            if (this.callback != null) {
                this.callback.onResult(null, new ChatException(e2.getMessage(), 9000));
            }
        }
    }
}
