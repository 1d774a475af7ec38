package com.chat.client;

import com.a.a.b.a.a.a.t;
import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;
import com.chat.model.Message;

import java.util.ArrayList;

class PrevMessagesCallback implements ResultCallback {

    final MessageListQuery query;
    final MessageListListener callback;

    PrevMessagesCallback(MessageListQuery query, MessageListListener callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onResult(v result, ChatException error) {
        if (error != null) {
            query.client.post(new PrevErrorNotifier(this, error));
        } else {
            y obj = result.l();
            t arr = obj.b("messages").m();

            ArrayList<Message> messages = new ArrayList<>();
            for (int i = 0; i < arr.a(); i++) {
                // This passes true where the next and full loads pass false. Null results are
                // skipped, so the list may be shorter than the response's messages.
                Message msg = Message.parseMessage(arr.a(i).c(), true);
                if (msg != null) {
                    messages.add(msg);
                }
            }
            // This is posted even when no message parsed, so the listener still hears back.
            query.client.post(new PrevMessagesNotifier(this, messages));
        }
    }
}
