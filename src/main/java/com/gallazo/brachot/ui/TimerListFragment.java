/*
 * Lists the host's timers, taken from TimerHandler.getTimers, in an ExpandableListView through a
 * TimerExpandableListAdapter. mSelectedItem holds the selected group index; it is passed to the
 * adapter, and the expand listener keeps it current. In two-panel mode, group clicks go to
 * IBlessNextPager.showNext instead of expanding, and no custom keyboard is made. In single-panel
 * mode, a CustomKeyboard's show and hide callbacks pad the list bottom so the open group stays
 * above the keys. The host activity must be a MainActivity.
 */
package com.gallazo.brachot.UI;

import android.graphics.Point;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.gallazo.brachot.DAL.Item;
import com.gallazo.brachot.R;
import com.gallazo.brachot.UI.components.CustomKeyboard;
import com.gallazo.brachot.UI.components.IKeyboardHandler;
import com.gallazo.brachot.adapter.TimerExpandableListAdapter;

import java.util.List;

/**
 * Fragment that contains expandable timer list. In single panel mode groups expand in place,
 * in two panel mode a group click is passed to the activity to show the timer.
 * Only one group stays expanded; expanding another collapses the previous one.
 */
public class TimerListFragment extends Fragment implements IKeyboardHandler{

    private TimerExpandableListAdapter mAdapter;
    private ExpandableListView mExListView;
    private TimerHandler mTimerHandler;
    /**
     * -1 means no group is selected or expanded.
     */
    private int mSelectedItem = -1;

    private CustomKeyboard mCustomKeyboard;
    private int height;
    private KeyboardView mKeyboardView;

    public TimerListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mTimerHandler = (MainActivity)getActivity();

        View rootView = inflater.inflate(R.layout.fragment_timer_list, container, false);
        mExListView = (ExpandableListView) rootView.findViewById(R.id.expandableListView);
        mExListView.setGroupIndicator(null);
        mExListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // Clears any keyboard padding left from the previously expanded group.
                mExListView.setPadding(0, 0, 0, 0);
                if (i != mSelectedItem) {
                    mExListView.collapseGroup(mSelectedItem);
                }
                // Records the expanded group, so the next expansion knows which group to collapse.
                mSelectedItem = i;
            }
        });

        if(((MainActivity) getActivity()).isTwoPanels()){
            mExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                    // The last group is excluded, so it never opens a timer panel. Clicking the
                    // group that is already selected does nothing.
                    if(i != mSelectedItem && i < mAdapter.getGroupCount() - 1 && getActivity() instanceof IBlessNextPager){
                        setSelectedItem(i);
                        IBlessNextPager iBlessNextPager = (IBlessNextPager)getActivity();
                        iBlessNextPager.showNext(getItems().get(i), TimerListFragment.this);
                    }
                    // Returning true consumes the click, so groups never expand in place in
                    // two-panel mode.
                    return true;
                }
            });

        }

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The keyboard padding is 40% of the display height. For example, a 1920-pixel-tall screen
        // gives 768 pixels.
        height = (int) (size.y * 0.4);

        mKeyboardView = (KeyboardView) rootView.findViewById(R.id.keyboardview);
        // No custom keyboard in two panel mode
        if (!((MainActivity) getActivity()).isTwoPanels()) {
            // In two-panel mode, mCustomKeyboard stays null, and that null is what reloadData
            // passes to the adapter.
            mCustomKeyboard = new CustomKeyboard(getActivity(), mKeyboardView, R.xml.keyboard);
            mCustomKeyboard.setKeyboardHandler(this);
        }

        reloadData();

        return rootView;
    }

    public List<Item> getItems(){
        return mTimerHandler.getTimers();
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * Stores the index even before the view exists; reloadData applies it when the adapter is
     * built. In single-panel mode, the group is expanded at once without animation.
     */
    public void setSelectedItem(int selectedItem) {
        mSelectedItem = selectedItem;
        if(mExListView != null && mAdapter != null){
            mAdapter.setSelectedItem(selectedItem);

            if(!((MainActivity) getActivity()).isTwoPanels()){
                if(mSelectedItem != -1){
                    mExListView.expandGroup(mSelectedItem, false);
                }
            }
        }
    }

    /**
     * Initialize adapter after data fetch.
     * Expand if single panel.
     */
    private void reloadData(){
        // The third argument is true in single-panel mode, telling the adapter it is used in place
        // rather than beside a timer panel.
        mAdapter = new TimerExpandableListAdapter(getActivity(), getItems(), !((MainActivity) getActivity()).isTwoPanels(), mCustomKeyboard, mTimerHandler);
        mExListView.setAdapter(mAdapter);
        mAdapter.setSelectedItem(mSelectedItem);

        if(!((MainActivity) getActivity()).isTwoPanels()){
            if(mSelectedItem != -1){
                mExListView.expandGroup(mSelectedItem, false);
            }
        }
    }

    /**
     * Redraws the list only when the given value equals the selected group index; any other value
     * is ignored.
     */
    public void refreshTimer(int timerID){
        if(mAdapter != null){
                if(mSelectedItem == timerID){
                    mAdapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    public void onKeyboardVisible() {
        // Bottom padding lets the list scroll its content above the custom keyboard.
        mExListView.setPadding(0, 0, 0, height);
    }

    @Override
    public void onKeyboardHide() {
        mExListView.setPadding(0, 0, 0, 0);
    }
}
