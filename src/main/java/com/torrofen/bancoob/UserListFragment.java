package com.torrofen.bancoob;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashSet;

public class UserListFragment extends android.support.v4.app.Fragment {

    private ListView listView;
    UserListAdapter adapter;
    UserSelectionListener selectionListener;
    HashSet<com.chat.model.UserProfile> selectedUsers;

    private com.chat.client.UserListQuery userQuery;

    public UserListFragment() {
        // Required empty public constructor
    }

    /**
     * Sets the selection listener.
     *
     * @param listener the new selection listener
     */
    public void setSelectionListener(UserSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Creates the query here, so loadNextPage does nothing until the view has been built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.sendbird_fragment_user_list, container, false);
        setupViews(view);
        this.userQuery = com.chat.client.DebugFlags.queryUserList();
        this.userQuery.setLimit(30);
        return view;
    }

    private void setupViews(View view) {
        // A new set is made each time the views are built, so any earlier selection is dropped.
        selectedUsers = new HashSet<>();

        listView = (ListView) view.findViewById(R.id.list);
        adapter = new UserListAdapter(this, getActivity());

        listView.setOnItemClickListener(new UserItemClickListener(this));
        listView.setOnScrollListener(new UserListScrollListener(this));

        listView.setAdapter(adapter);
    }

    /**
     * Load next page.
     */
    final void loadNextPage() {
        // Requests another batch only when hasNext() is true and isLoading() is false; the results are appended
        // by UserListLoadCallback.
        if (this.userQuery != null && this.userQuery.hasNext() && !this.userQuery.isLoading()) {
            this.userQuery.load(new UserListLoadCallback(this));
        }
    }
}
