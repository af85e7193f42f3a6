/*
 * Backs an expandable list of timer items plus one trailing help row, where each item can open a
 * single child holding a TimerView. The start button in a child either stops the item's running
 * timer or parses the entered time and starts one through the shared TimerHandler, then rebinds
 * the list so the child shows its new state. A running timer is shown from the item's end time, in
 * seconds since the epoch, compared with the current clock. The CustomKeyboard, when given, is
 * attached to each child's text field.
 */
package com.gallazo.brachot.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallazo.brachot.DAL.Item;
import com.gallazo.brachot.R;
import com.gallazo.brachot.UI.TimerHandler;
import com.gallazo.brachot.UI.components.CustomKeyboard;
import com.gallazo.brachot.UI.components.TimerView;

import java.util.List;

public class TimerExpandableListAdapter extends BaseExpandableListAdapter {

    private final List<Item> mItems;
    private final Context mContext;
    private LayoutInflater mInflater;
    private CustomKeyboard mCustomKeyboard;
    private TimerHandler mTimerHandler;
    private boolean mIsExpandable;
    /**
     * Highlighting by this position applies only when the list is not expandable; -1 means no row
     * is highlighted.
     */
    private int mSelectedItem = -1;

    public TimerExpandableListAdapter(Context context, List<Item> items, boolean isExpandable, CustomKeyboard customKeyboard, TimerHandler timerHandler) {
        mContext = context;
        mItems = items;
        mIsExpandable = isExpandable;
        mCustomKeyboard = customKeyboard;
        mTimerHandler = timerHandler;
    }

    public void setSelectedItem(int selectedItem) {
        mSelectedItem = selectedItem;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mItems.size() + 1; // +1 because of last help text
    }

    @Override
    public int getChildrenCount(int i) {
        if (i < mItems.size() && mIsExpandable) { // all items without last text item
            return 1; // timer
        }
        // The help row has no children, and when the list is not expandable no row has any, so
        // nothing opens under them.
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        // The help row has no Item behind it, so it is reported as null.
        return i < mItems.size() ? mItems.get(i) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children carry no data object; the timer child reads its Item through its group index
        // instead.
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        if (mInflater == null) {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View v;
        // convertView is not used here; each call inflates a new view, choosing the help or item
        // layout by position.
        if (i >= mItems.size()) {
            // last help text
            v = mInflater.inflate(R.layout.item_timer_description, null);
        } else {
            v = mInflater.inflate(R.layout.item_list_row, null);
            if (i == mSelectedItem && !mIsExpandable) {
                v.setBackgroundColor(mContext.getResources().getColor(R.color.selected_red));
            } else {
                v.setBackgroundColor(Color.TRANSPARENT);
            }
            Item item = mItems.get(i);
            ((ImageView) v.findViewById(R.id.imageView)).setImageResource(item.getResourceId());
            ((TextView) v.findViewById(R.id.textView)).setText(item.getTitle());

            if (mIsExpandable) {
                ImageView img = v.findViewById(R.id.indicatorImageView);
                img.setVisibility(View.VISIBLE);
                // The arrow follows the expanded state passed in by the list, so it flips as the
                // group opens or closes.
                img.setImageResource(isExpanded ? R.drawable.appbar_ic_arrowdropdownup : R.drawable.appbar_ic_arrowdropdown);
            }
        }
        return v;
    }

    @Override
    public View getChildView(int groupIndex, int i, boolean b, View convertView, ViewGroup viewGroup) {
        TimerView v = (TimerView) convertView;
        if (v == null) {
            v = (TimerView) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_timer, null);
            // This runs only for a newly inflated view; recycled views keep the registration they
            // got here.
            if (mCustomKeyboard != null) {
                mCustomKeyboard.registerEditText(v.getEditText());
            }
            // The listener is made once per inflated view and reads its group from the button tag,
            // so it still acts on the right item after the view is recycled to another group.
            v.getStartButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Item item = mItems.get((int) view.getTag());
                    if (item.getEndTime() > 0) {
                        mTimerHandler.stopTimer(item);
                    } else {
                        // Relies on the button sitting two levels below the TimerView in the
                        // item_timer layout; a different nesting breaks this cast.
                        TimerView parentContainer = (TimerView) view.getParent().getParent();
                        EditText editText = parentContainer.getEditText();
                        // Expects "HH:MM" text: characters 0-1 are hours and 3-4 are minutes, with
                        // no seconds. For example "01:30" gives 3600 + 1800 = 5400 seconds.
                        // Text in another form starts no timer, and the rebind below shows the
                        // default time again.
                        try {
                            int timeTotalSecInt = (Integer.parseInt(editText.getText().toString().substring(0, 2)) * 60 * 60) +
                                    (Integer.parseInt(editText.getText().toString().substring(3, 5)) * 60);
                            mTimerHandler.startTimer(item, timeTotalSecInt);
                        } catch (NumberFormatException | IndexOutOfBoundsException e) {
                            // not a time: nothing to start
                        }
                    }
                    // Rebinding swaps the button text and the field between the running and idle
                    // states.
                    notifyDataSetChanged();
                }
            });
        }
        // The tag is refreshed on every bind so the shared listener acts on the group this view
        // now shows.
        v.getStartButton().setTag(groupIndex);

        Item item = mItems.get(groupIndex);
        if (item.getEndTime() > 0) {
            int currentTime = (int) (System.currentTimeMillis() / 1000);
            // End time and current time are both whole seconds since the epoch.
            int remainingTime = item.getEndTime() - currentTime;
            v.getEditText().setEnabled(false);
            // format remaining time
            int hours = remainingTime / (60 * 60);
            // For example, 3725 seconds left gives hours 1, minutes 2 and seconds 5, shown as
            // 01:02:05. The text is set only at bind time, so it changes only when the list is
            // rebound.
            int minutes = (remainingTime - (hours * 60 * 60)) / 60;
            int seconds = (remainingTime - (hours * 60 * 60) - (minutes * 60));
            v.getEditText().setText("" + (hours > 9 ? hours : "0" + hours) + ":" + (minutes > 9 ? minutes : "0" + minutes) + ":" + (seconds > 9 ? seconds : "0" + seconds));
            v.getStartButton().setText(R.string.stop_timer_text);
        } else {
            // The field is editable only while no timer runs. The default time is chosen by parent
            // id: 1 gives one hour and 2 gives six hours. For any other id the text is left as it
            // was, which on a recycled view is the previous group's text.
            v.getEditText().setEnabled(true);
            // set default timer value
            if (item.getParentId() == 1) {
                v.getEditText().setText("01:00");
            } else if (item.getParentId() == 2) {
                v.getEditText().setText("06:00");
            }
            v.getStartButton().setText(R.string.start_timer_text);
        }
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupIndex, int i) {
        return false;
    }
}
