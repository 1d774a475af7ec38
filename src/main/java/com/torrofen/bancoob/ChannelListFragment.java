/*
 * Shows a scrollable list of chat channels that switches between the full channel list and search
 * results. Two adapters and two queries back these views, and currentAdapter marks which adapter
 * is on the ListView. The helper listener classes read and write these package-private fields.
 * onCreateView builds the views, starts the first channel load and shows the channel list.
 * Pressing Enter in the search box runs searchChannels, and scrolling calls loadMoreChannels to
 * fetch the next page for whichever list is visible.
 */
package com.torrofen.bancoob;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.chat.client.ChannelListQuery;
import com.chat.client.DebugFlags;

public class ChannelListFragment extends android.support.v4.app.Fragment {

    private ListView channelListView;
    /**
     * Compared by identity against channelAdapter and searchAdapter to decide which query to page.
     */
    ChannelListAdapter currentAdapter;
    ChannelListAdapter channelAdapter;
    ChannelListAdapter searchAdapter;
    private ChannelListQuery channelQuery;
    private ChannelListQuery searchQuery;

    ChannelSelectionListener channelSelectionListener;
    EditText searchEditText;

    /**
     * A null or empty query switches back to the full list. searchAdapter keeps its old results
     * until the next search result callback clears them.
     */
    void searchChannels(String query) {
        if (query != null && query.length() > 0) {
            showSearchResults();
            // Each search replaces searchQuery, so later paging continues the newest search.
            searchQuery = DebugFlags.queryChannels(query);
            searchQuery.load(new SearchResultCallback(this));
        } else {
            showChannelList();
        }
    }

    public void setChannelSelectionListener(ChannelSelectionListener listener) {
        channelSelectionListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sendbird_fragment_channel_list, container, false);
        // setupViews must run before showChannelList, which uses the channelListView and
        // channelAdapter that setupViews creates.
        setupViews(view);
        channelQuery = DebugFlags.queryChannelList();
        channelQuery.load(new ChannelListLoadCallback(this));
        showChannelList();
        return view;
    }

    private void setupViews(View view) {
        channelListView = (ListView) view.findViewById(R.id.list);
        channelAdapter = new ChannelListAdapter(getActivity());
        searchAdapter = new ChannelListAdapter(getActivity());

        channelListView.setOnItemClickListener(new ChannelItemClickListener(this));

        channelListView.setOnScrollListener(new ChannelListScrollListener(this));

        searchEditText = (EditText) view.findViewById(R.id.etxt_search);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
    }

    final void loadMoreChannels() {
        if (currentAdapter == channelAdapter) {
            if (channelQuery != null && channelQuery.hasNext() && !channelQuery.isLoading()) {
                channelQuery.load(new ChannelListRefreshCallback(this));
            }
        } else if (currentAdapter == searchAdapter) {
            if (searchQuery != null && searchQuery.hasNext() && !searchQuery.isLoading()) {
                searchQuery.load(new SearchRefreshCallback(this));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        channelAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    final void showChannelList() {
        currentAdapter = channelAdapter;
        channelListView.setAdapter(currentAdapter);
        currentAdapter.notifyDataSetChanged();
    }

    final void showSearchResults() {
        currentAdapter = searchAdapter;
        channelListView.setAdapter(currentAdapter);
        currentAdapter.notifyDataSetChanged();
    }
}
