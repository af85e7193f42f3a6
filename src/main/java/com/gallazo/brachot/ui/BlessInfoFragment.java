/*
 * Shows one item's info text in one of two views, picked by the stored language id. The item and
 * the view can arrive in either order. setItem and onCreateView each call reloadData only once the
 * other has run, so the text is drawn as soon as both exist. changeTextSize redraws with the
 * current preferences, and getRootItem hands the shown item to the host.
 */
package com.gallazo.brachot.UI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallazo.brachot.DAL.Item;
import com.gallazo.brachot.R;
import com.gallazo.brachot.UI.components.JustifiedTextView;
import com.gallazo.brachot.UI.components.JustifyTextView;
import com.gallazo.brachot.app.BlessTracking;
import com.gallazo.brachot.app.BrahotApplication;
import com.gallazo.brachot.utils.PreferencesHelper;

import java.io.IOException;
import java.io.InputStream;

public class BlessInfoFragment extends Fragment implements ITextSizeChanger, IBlessPrevPager {

    /**
     * Set through setItem; null until then, and reloadData requires it.
     */
    private Item mItem;
    /**
     * Plain view for every language id but 4; at most one of these two views is visible after a
     * reload.
     */
    private JustifyTextView mInfoTextView;
    /**
     * Used only for language id 4, filled from the raw template.
     */
    private JustifiedTextView mInfoWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bless_info, container, false);

        mInfoTextView = (JustifyTextView) view.findViewById(R.id.infoTextView);
        mInfoWebView = (JustifiedTextView) view.findViewById(R.id.infoWebTextView);

        // Runs on every view creation, so a recreated view logs the screen again.
        BlessTracking.getInstance().trackPageAction(BlessTracking.PageActionType.ScreenNameBlessInfo);

        if(mItem != null) {
            reloadData();
        }

        return view;
    }

    /**
     * Logs an info-opened action on every call and reads item.getId(), so item must not be null.
     */
    public void setItem(Item item){
        mItem = item;
        BlessTracking.getInstance().trackBlessAction(BlessTracking.BlessActionType.BlessActionTypeInfoOpened, item.getId());
        // A non-null view field shows that onCreateView has run; before that, onCreateView draws
        // the text instead.
        if(mInfoTextView != null) {
            reloadData();
        }
    }

    @Override
    public Item getRootItem() {
        return mItem;
    }


    @Override
    public void changeTextSize() {
        reloadData();
    }

    private void reloadData(){
        // Language id 4 gets the raw template with ^TEXT^ replaced by the info, shown in the web
        // view. Other languages get plain text where each ^p^ becomes a blank line, so "a^p^b"
        // shows as "a", an empty line, then "b".
        if(PreferencesHelper.getlanguageId() == 4){
            String template = null;

            try {
                InputStream in = BrahotApplication.getContext().getResources().openRawResource(R.raw.template);
                // The buffer is sized by available() so the whole raw resource is read in one
                // call.
                byte[] b = new byte[in.available()];
                in.read(b);
                in.close();
                template = new String(b,"UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }

            String infoText = template.replace("^TEXT^", mItem.getInfo());

            mInfoWebView.setText(infoText);

            mInfoTextView.setVisibility(View.GONE);
            mInfoWebView.setVisibility(View.VISIBLE);
        } else {
            // Only this branch applies the text size preference; the template branch sets no size
            // here.
            mInfoTextView.setTextSize(PreferencesHelper.getTextSize());

            String infoText = mItem.getInfo().replace("^p^", "\n\n");
            mInfoTextView.setText(infoText);

            mInfoTextView.setVisibility(View.VISIBLE);
            mInfoWebView.setVisibility(View.GONE);
        }
    }
}
