/*
 * Lists items, sends a tap on a row that is not already selected to the hosting activity as the
 * next page, and keeps each list's scroll position in preferences. Items and the view can arrive
 * in either order, and reloadData runs once both exist. A restoreState call made before the view
 * exists is deferred through mRestoreState until the next reload. onDestroy saves the scroll
 * position, keyed by mKey plus the first item's parent id.
 */
package com.gallazo.brachot.UI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gallazo.brachot.DAL.Item;
import com.gallazo.brachot.R;
import com.gallazo.brachot.adapter.BrachotListAdapter;
import com.gallazo.brachot.utils.PreferencesHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Use the {@link BlessingListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BlessingListFragment extends Fragment implements IBlessPrevPager {
    // the fragment initialization parameter
    private static final String ARG_KEY = "key_param";
    /**
     * Read from the arguments in onCreateView. Joined with the first item's parent id to form the
     * scroll key, so key "k" and parent id 7 give "k7".
     */
    private String mKey;

    private ListView mListView;

    private List<Item> mItems;
    /**
     * Index into mItems; -1 means no row is selected.
     */
    private int mSelectedItem = -1;
    /**
     * Set when restoreState runs before the list view exists.
     */
    private boolean mRestoreState = false;

    public static BlessingListFragment newInstance(String key) {
        BlessingListFragment fragment = new BlessingListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        // The instance is retained, so mItems, mSelectedItem and mKey outlive a configuration
        // change while the view is rebuilt.
        fragment.setRetainInstance(true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blessing_list, container, false);

        if (getArguments() != null) {
            mKey = getArguments().getString(ARG_KEY);
        }

        mListView = (ListView) view.findViewById(R.id.listView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected row does nothing, and taps are ignored unless the
                // activity implements IBlessNextPager. The selection is updated before the tapped
                // item and this fragment are passed to showNext.
                if(position != mSelectedItem && getActivity() instanceof IBlessNextPager) {
                    setSelectedItem(position);
                    ((IBlessNextPager)getActivity()).showNext(mItems.get(position), BlessingListFragment.this);
                }
            }
        });

        if(mItems != null) {
            reloadData();
        }

        return view;
    }

    /**
     * If the view already exists, the list is rebuilt at once; otherwise onCreateView does it.
     */
    public void setItems(List<Item> items){
        mItems = items;

        if(mListView != null) {
            reloadData();
        }
    }

    public List<Item> getItems() {
        return mItems;
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * Reads an "index/top" string, so "12/-40" scrolls row 12 to 40 px above the list's top.
     * Without a view, it only sets the deferred flag.
     */
    public void restoreState() {
        if(mListView != null) {
            int index = 0, top = 0;
            try {
                List<String> values = Arrays.asList(PreferencesHelper.getScrollForKey(mKey + getItems().get(0).getParentId()).split("/"));
                index = Integer.parseInt(values.get(0));
                top = Integer.parseInt(values.get(1));
            } finally {
                // The finally block scrolls with whatever values were parsed, falling back to 0
                // and 0.
                mListView.setSelectionFromTop(index, top);
            }
        } else {
            mRestoreState = true;
        }
    }

    /**
     * Pushes the selection to the adapter if one exists; otherwise reloadData applies it when it
     * builds the adapter.
     */
    public void setSelectedItem(int selectedItem) {
        mSelectedItem = selectedItem;
        if(mListView != null && mListView.getAdapter() != null) {
            ((BrachotListAdapter) mListView.getAdapter()).setSelectedItem(mSelectedItem);
        }
    }

    @Override
    public Item getRootItem() {
        // The first item is the root, so mItems must be set and non-empty.
        return mItems.get(0);
    }

    /**
     * Requires the view and a non-empty item list.
     */
    public void saveState() {
        int index = mListView.getFirstVisiblePosition();
        View v = mListView.getChildAt(0);
        // The offset is measured inside the padding, so a first child at top 30 with padding 10
        // stores 20, which setSelectionFromTop restores.
        int top = (v == null) ? 0 : (v.getTop() - mListView.getPaddingTop());
        PreferencesHelper.setScrollForKey(index + "/" + top, mKey + getItems().get(0).getParentId());
    }

    private void reloadData() {
        // A new adapter is built on each reload, so the stored selection has to be applied to it
        // again.
        mListView.setAdapter(new BrachotListAdapter(getActivity(), mItems));
        ((BrachotListAdapter) mListView.getAdapter()).setSelectedItem(mSelectedItem);
        // A restore asked for before the view existed is applied once, not on every later reload.
        if(mRestoreState) {
            mRestoreState = false;
            restoreState();
        }
    }

    @Override
    public void onDestroy() {
        // With a retained instance, this runs when the fragment is really removed, not on
        // rotation.
        saveState();
        super.onDestroy();
    }
}
