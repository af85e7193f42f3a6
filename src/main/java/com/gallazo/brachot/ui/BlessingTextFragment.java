/*
 * Shows one item's title, image and text, with a translate switch and an info button. The button
 * replaces this fragment in its container with a BlessInfoFragment for the same item. As in
 * BlessInfoFragment, setItem and onCreateView can come in either order, and mTitleView marks that
 * the view exists. reloadData picks one of four renderings: nusah or not, crossed with language id
 * 4 or not. The switch state lives in preferences, so it carries over from item to item.
 */
package com.gallazo.brachot.UI;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.gallazo.brachot.DAL.Item;
import com.gallazo.brachot.R;
import com.gallazo.brachot.UI.components.JustifiedTextView;
import com.gallazo.brachot.UI.components.JustifyTextView;
import com.gallazo.brachot.app.BlessTracking;
import com.gallazo.brachot.app.BrahotApplication;
import com.gallazo.brachot.utils.PreferencesHelper;

import java.io.IOException;
import java.io.InputStream;

public class BlessingTextFragment extends Fragment implements IBlessPrevPager, ITextSizeChanger {

    /**
     * Set through setItem; reloadData and the switch listener both read it, so neither can run
     * before it is set.
     */
    private Item mItem;

    private ImageView mImageView;
    private JustifyTextView mTextView;
    private JustifiedTextView mWebTextView;
    private TextView mTitleView;
    /**
     * Shown only for nusah items outside language id 4 that have a non-empty getTranslate value.
     */
    private Switch mTranslateSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_blessing_text, container, false);

        mTitleView = (TextView)view.findViewById(R.id.titleTextView);
        mImageView = (ImageView)view.findViewById(R.id.imageView);
        mWebTextView = (JustifiedTextView)view.findViewById(R.id.blessTextWebView);
        mTextView = (JustifyTextView)view.findViewById(R.id.blessTextTextView);
        mTranslateSwitch = (Switch)view.findViewById(R.id.translateSwitch);

        // The stored state is set before the listener is attached, so setting it here fires no
        // tracking or reload.
        mTranslateSwitch.setChecked(PreferencesHelper.getShowTranslate());
        mTranslateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle logs the new state, saves it to preferences and redraws.
                BlessTracking.getInstance().trackBlessAction(isChecked ? BlessTracking.BlessActionType.BlessActionTypeTranslateShown
                                                 : BlessTracking.BlessActionType.BlessActionTypeTranslateHidden, mItem.getId());
                PreferencesHelper.setShowTranslate(isChecked);
                reloadData();
            }
        });

        FloatingActionButton infoButton = (FloatingActionButton)view.findViewById(R.id.infoButton);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                BlessInfoFragment infoFragment = new BlessInfoFragment();
                // The new fragment has no view yet, so setItem only stores the item and logs it.
                // The text is drawn when that fragment's onCreateView runs.
                infoFragment.setItem(mItem);

                // Uses the container passed to onCreateView, which is why that parameter is final.
                transaction.replace(container.getId(), infoFragment);
                transaction.commit();
            }
        });

        if(mItem != null) {
            reloadData();
        }

        return view;
    }

    public void setItem(Item item){
        mItem = item;
        // Logs an open action on every call, so item must not be null.
        BlessTracking.getInstance().trackBlessAction(BlessTracking.BlessActionType.BlessActionTypeOpen, item.getId());
        if(mTitleView != null) {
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
        // Hidden first; only the nusah path outside language id 4 can show it again.
        mTranslateSwitch.setVisibility(View.GONE);

        // The title is 4 units larger than the body size, so a body size of 18 gives a title of
        // 22.
        mTitleView.setTextSize(PreferencesHelper.getTextSize() + 4);
        mTitleView.setText(mItem.getTitle());

        mImageView.setImageResource(mItem.getFullResourceId());

        if(mItem.isNusah()) {
            String blessingText = null;

            if(PreferencesHelper.getlanguageId() == 4) {
                Context context = BrahotApplication.getContext();
                // Looks up the drawable named bless_ic_wc by name. Under language id 4, only an
                // item whose full image is that drawable is wrapped in the template; the others
                // pass their raw text to the web view.
                int index = context.getResources().getIdentifier("bless_ic_wc", "drawable", context.getPackageName());

                if(mItem.getFullResourceId() == index){
                    String template = null;

                    try {
                        InputStream in = BrahotApplication.getContext().getResources().openRawResource(R.raw.template);
                        byte[] b = new byte[in.available()];
                        in.read(b);
                        in.close();
                        template = new String(b,"UTF-8");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    blessingText = template.replace("^TEXT^", mItem.getText());
                } else {
                    blessingText = mItem.getText();
                }
            } else {
                String oldText = null;

                // Checked, or no transliteration available, shows the text in the chosen language
                // (the translation); unchecked shows the transliteration, which getTranslate holds.
                if(mTranslateSwitch.isChecked() || mItem.getTranslate().length() == 0) {
                    oldText = mItem.getText();
                } else {
                    oldText = mItem.getTranslate();
                }

                // The switch is offered only when getTranslate holds text, since otherwise both
                // switch states show getText.
                mTranslateSwitch.setVisibility(mItem.getTranslate().toString().length() > 0 ? View.VISIBLE : View.GONE);

                String template = null;

                try {
                    InputStream in = BrahotApplication.getContext().getResources().openRawResource(R.raw.template);
                    byte[] b = new byte[in.available()];
                    in.read(b);
                    in.close();
                    template = new String(b,"UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                blessingText = template.replace("^TEXT^", oldText);
            }

            // Both nusah branches end in the web view, and none of them sets a text size here.
            mWebTextView.setText(blessingText);

            mTextView.setVisibility(View.GONE);
            mWebTextView.setVisibility(View.VISIBLE);
        } else {
            if (PreferencesHelper.getlanguageId() == 4) {
                String template = null;

                try {
                    InputStream in = BrahotApplication.getContext().getResources().openRawResource(R.raw.template);
                    byte[] b = new byte[in.available()];
                    in.read(b);
                    in.close();
                    template = new String(b, "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String html = template.replace("^TEXT^", mItem.getText());

                mWebTextView.setText(html);

                mTextView.setVisibility(View.GONE);
                mWebTextView.setVisibility(View.VISIBLE);
            } else {
                // The plain-text path is the only one that applies the body text size preference.
                mTextView.setTextSize(PreferencesHelper.getTextSize());

                // With a transliteration (getTranslate), it comes first, then two blank lines, then
                // the text; without one, the text alone. ^p^ markers become blank lines in both.
                String text = mItem.getTranslate().length() > 0 ? mItem.getTranslate().replace("^p^", "\n\n") + "\n\n\n" + mItem.getText().replace("^p^", "\n\n") : mItem.getText().replace("^p^", "\n\n");

                mTextView.setText(text);

                mTextView.setVisibility(View.VISIBLE);
                mWebTextView.setVisibility(View.GONE);
            }
        }
    }
}
