package com.torrofen.bancoob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * User rows: nickname, picture and a checkbox that adds the user to the fragment's selection.
 */
class UserListAdapter extends BaseAdapter {

    final UserListFragment fragment;
    private final LayoutInflater inflater;
    private final ArrayList<UserProfile> users = new ArrayList<>();

    UserListAdapter(UserListFragment fragment, Context context) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    void addUsers(List<UserProfile> newUsers) {
        users.addAll(newUsers);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache viewCache;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sendbird_view_user, parent, false);
            viewCache = new ViewCache(this);
            viewCache.putView("img_thumbnail", convertView.findViewById(R.id.img_thumbnail));
            viewCache.putView("txt_name", convertView.findViewById(R.id.txt_name));
            viewCache.putView("chk_selected", convertView.findViewById(R.id.chk_selected));
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache) convertView.getTag();
        }

        UserProfile user = users.get(position);
        viewCache.getView("txt_name", TextView.class).setText(user.getNickname());
        ImageLoadTask.load(user.getPicture(), viewCache.getView("img_thumbnail", ImageView.class));

        // The row's listener is replaced before the box is set, so a reused row reports only
        // this user, and setting the box to the user's own state changes nothing in the set.
        CheckBox checkBox = viewCache.getView("chk_selected", CheckBox.class);
        checkBox.setOnCheckedChangeListener(new UserCheckedListener(this, user));
        checkBox.setChecked(fragment.selectedUsers.contains(user));
        return convertView;
    }
}
