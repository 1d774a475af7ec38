/*
 * Keeps its own list of Channel objects, adds to it a page at a time through addChannels and
 * builds each row from the channel layout, reusing recycled row views. Positions index straight
 * into that list for items, ids and rows.
 */
package com.torrofen.bancoob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.model.Channel;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Channel rows: short URL, member count and cover image.
 */
class ChannelListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<Channel> channels = new ArrayList<>();

    ChannelListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends a page and redraws, so the first page shows without a separate notify.
     */
    void addChannels(Collection<Channel> newChannels) {
        channels.addAll(newChannels);
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the list keeps showing the old rows until the next addChannels or
     * notify.
     */
    void clearChannels() {
        channels.clear();
    }

    Channel getChannel(int position) {
        return channels.get(position);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across clearChannels.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when the list has no recycled view to reuse.
            convertView = inflater.inflate(R.layout.sendbird_view_channel, parent, false);
        }
        Channel channel = channels.get(position);
        ((TextView) convertView.findViewById(R.id.txt_topic)).setText("#" + channel.getShortChannelUrl());
        ((TextView) convertView.findViewById(R.id.txt_desc)).setText(channel.getMemberCount() + " membros");
        // Image loading is left to the static helper of the channel list activity.
        SendBirdChannelListActivity.loadImage((ImageView) convertView.findViewById(R.id.img_thumbnail), channel.getCoverImageUrl());
        return convertView;
    }
}
