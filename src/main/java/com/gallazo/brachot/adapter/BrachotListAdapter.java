/*
 * Feeds a ListView with rows built from a list of Item objects, each showing the item's icon and
 * title. At most one row is marked selected with a red background, and callers change that row
 * through setSelectedItem, which rebinds the visible rows.
 */
package com.gallazo.brachot.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallazo.brachot.DAL.Item;
import com.gallazo.brachot.R;

import java.util.List;

public class BrachotListAdapter extends BaseAdapter {
    private List<Item> mItems;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * -1 means no selection: no position matches it, so every row gets a transparent background.
     */
    private int mSelectedItem = -1;

    public BrachotListAdapter(Context context, List<Item> items) {
        mContext = context;
        mItems = items;
    }

    public void setSelectedItem(int selectedItem) {
        mSelectedItem = selectedItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list contents change.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The inflater is fetched on the first bind and then kept for all later rows.
        if (mInflater == null) {
            mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.item_list_row, null);
        }
        // Both branches set the background because a recycled row may still carry the red of the
        // row it last showed.
        if (i == mSelectedItem) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.selected_red));
        } else {
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        // The arrow indicator shows only for items whose text is empty; an item with any text
        // hides it.
        Item item = mItems.get(i);
        ((ImageView) v.findViewById(R.id.imageView)).setImageResource(item.getResourceId());
        ((TextView) v.findViewById(R.id.textView)).setText(item.getTitle());
        ((ImageView) v.findViewById(R.id.nextIndicatorImageView)).setVisibility(item.getText().length() > 0 ? View.GONE : View.VISIBLE);
        return v;
    }
}
