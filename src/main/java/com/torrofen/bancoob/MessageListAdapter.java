/*
 * Keeps chat messages in arrival order and turns each into a row for a ListView. Callers append
 * one message or a batch, or clear the list before refilling it. Each append asks the list view to
 * redraw, and getView reads the message at the requested position, picking the sender and text by
 * the message's concrete type.
 */
package com.torrofen.bancoob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chat.model.AdminMessage;
import com.chat.model.BroadcastMessage;
import com.chat.model.FileMessage;
import com.chat.model.Message;
import com.chat.model.UserMessage;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Message rows: the sender's name over the text. Admin and broadcast messages have no sender; a
 * file message shows the file's URL.
 */
class MessageListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * This is the adapter's only data: getCount, getItem and getView all read positions from it,
     * so its order is the on-screen order.
     */
    private final ArrayList<Message> messages = new ArrayList<>();

    MessageListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    void addMessage(Message message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    void addMessages(Collection<Message> newMessages) {
        messages.addAll(newMessages);
        notifyDataSetChanged();
    }

    /**
     * No redraw is requested here, so the view keeps the old rows until the next add calls
     * notifyDataSetChanged; MessageHistoryListener adds right after clearing.
     */
    void clearMessages() {
        messages.clear();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a message across a clear.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both text fields are overwritten below, so no earlier
        // message's text is left behind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sendbird_view_message, parent, false);
        }
        Message message = messages.get(position);
        // Any other message type leaves both fields empty and gives a blank row.
        String sender = "";
        String text = "";
        if (message instanceof UserMessage) {
            sender = ((UserMessage) message).getSenderName();
            text = ((UserMessage) message).getMessage();
        } else if (message instanceof FileMessage) {
            sender = ((FileMessage) message).getSenderName();
            text = ((FileMessage) message).getFileInfo().getUrl();
        } else if (message instanceof AdminMessage) {
            text = ((AdminMessage) message).getMessage();
        } else if (message instanceof BroadcastMessage) {
            text = ((BroadcastMessage) message).getMessage();
        }
        ((TextView) convertView.findViewById(R.id.txt_sender)).setText(sender);
        ((TextView) convertView.findViewById(R.id.txt_message)).setText(text);
        return convertView;
    }
}
