/*
 * Builds a settings screen where the user picks a nusach from a row of text labels, a language
 * from a row of flag images, and a text size with a seek bar. onCreateView wires the size controls
 * and then calls reloadData, which reads the nusach and language lists from DB, rebuilds both rows
 * and tags each view with its Item id. The refresh methods later map those tags back to the cached
 * lists to mark the stored choice. Each choice is written to PreferencesHelper and passed on to
 * the hosting MainActivity and to BlessTracking. A language click switches the resource locale and
 * runs reloadData again, so the labels reload in the new language.
 */
package com.gallazo.brachot.UI;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gallazo.brachot.DAL.DB;
import com.gallazo.brachot.DAL.Item;
import com.gallazo.brachot.R;
import com.gallazo.brachot.app.BlessTracking;
import com.gallazo.brachot.utils.PreferencesHelper;

import java.util.List;
import java.util.Locale;

/**
 *  Settings screen. User can define language, nosach type and text size.
 */
public class SettingsFragment extends Fragment {

    /**
     * Row containers from the layout that reloadData clears and refills on every call.
     */
    private LinearLayout mNusaches;
    private LinearLayout mLanguages;

    /**
     * Lists read from DB in reloadData and kept so the refresh methods and click handlers can turn
     * a view's Integer tag back into its Item.
     */
    private List<Item> mDbNusaches;
    private List<Item> mDbLanguages;

    private TextView mNusahTextView;
    private TextView mLanguageTextView;
    private SeekBar mSeekBar;
    private TextView mSampleTextView;
    private TextView mFontSizeTextView;
    private TextView mMinTextView;
    private TextView mMaxTextView;
    /**
     * Set by any seek bar move, so onDestroy sends a single font size event with the final size
     * instead of one event per step.
     */
    private boolean mTextChanged;

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        mNusaches = (LinearLayout) rootView.findViewById(R.id.nusachLayout);
        mLanguages = (LinearLayout) rootView.findViewById(R.id.languageLayout);

        mNusahTextView = (TextView) rootView.findViewById(R.id.nusahTextView);
        mLanguageTextView = (TextView) rootView.findViewById(R.id.languageTextView);

        mMinTextView = (TextView) rootView.findViewById(R.id.minSampleTextSize);
        // The min and max labels are drawn at the two bound sizes, which previews both ends of the
        // range.
        mMinTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.min_text_size));

        mMaxTextView = (TextView) rootView.findViewById(R.id.maxSampleTextSize);
        mMaxTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.max_text_size));

        mSampleTextView = (TextView) rootView.findViewById(R.id.examleTextView);
        mSampleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, PreferencesHelper.getTextSize());

        mFontSizeTextView = (TextView) rootView.findViewById(R.id.fontSizeTextView);

        mSeekBar  = (SeekBar)rootView.findViewById(R.id.fontSizeSeekBar);
        // The seek bar counts from 0, so its range is shifted down by the minimum size. For
        // example, with a minimum of 12 and a maximum of 30 the range is 0 to 18, and a stored
        // size of 16 becomes progress 4.
        mSeekBar.setMax(getResources().getInteger(R.integer.max_text_size) - getResources().getInteger(R.integer.min_text_size));
        mSeekBar.setProgress(PreferencesHelper.getTextSize() - getResources().getInteger(R.integer.min_text_size));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Adds the minimum back to the progress, so progress 4 with a minimum of 12 gives
                // size 16.
                final int textSize = getResources().getInteger(R.integer.min_text_size) + i;
                mSampleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                // Each step is saved at once and MainActivity is told, so the new size applies
                // while the user is still dragging.
                PreferencesHelper.setTextSize(textSize);
                Configuration config = getActivity().getResources().getConfiguration();
                ((MainActivity)getActivity()).onTextSizeChanged();
                mTextChanged = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Runs last because reloadData sets text on mFontSizeTextView and mSampleTextView, which
        // must already be assigned.
        reloadData();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Reports the size once, when the screen goes away, only if the seek bar moved.
        if(mTextChanged){
            BlessTracking.getInstance().trackSettingsAction(BlessTracking.SettingsActionType.SettingsActionTypeFontSizeSet, PreferencesHelper.getTextSize());
            mTextChanged = false;
        }
        super.onDestroy();
    }

    /**
     * Walks the language row and finds the Item for each flag's tag. It shows the raised flag for
     * the stored language id and the plain flag for the others, and copies the stored language's
     * text into the title label. Children that are not ImageViews are skipped.
     */
    private void refreshLanguageSelected(){
        Item currentLanguage;
        for (int i = 0; i < mLanguages.getChildCount(); i++) {
            View child = mLanguages.getChildAt(i);
            if (child instanceof ImageView) {
                ImageView tv = (ImageView) child;
                int id = (Integer) tv.getTag();

                currentLanguage = null;
                for (Item item : mDbLanguages) {
                    if (item.getId() == id) {
                        currentLanguage = item;
                        break;
                    }
                }

                if (currentLanguage != null) {
                    boolean isEnabled = PreferencesHelper.getlanguageId() == id;
                    int imageId = imageResourceForLanguage(id, isEnabled);
                    tv.setImageResource(imageId);
                }
                if(PreferencesHelper.getlanguageId() == id) {
                    mLanguageTextView.setText(currentLanguage.getText());
                }
            }
        }
    }

    /**
     * Walks the nusach row and colors each label by its tag: selected_red for the stored nusach id
     * and main for the rest. Labels whose tag has no matching Item keep their color.
     */
    private void refreshNusachSelected(){
        Item currentNuscah;
        for (int i = 0; i < mNusaches.getChildCount(); i++) {
            View child = mNusaches.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                int id = (Integer) tv.getTag();

                currentNuscah = null;
                for (Item item : mDbNusaches) {
                    if (item.getId() == id) {
                        currentNuscah = item;
                        break;
                    }
                }

                if (currentNuscah != null) {
                    tv.setTextColor(PreferencesHelper.getNusachId() == id ? getResources().getColor(R.color.selected_red) : getResources().getColor(R.color.main));
                }
            }

        }
    }

    /**
     * Load nosach data and languages data from DB.
     */
    private void reloadData(){
        // One connection serves both the nusach and the language queries and is closed only after
        // both lists are read.
        DB db = new DB(getActivity());
        db.open();

        mDbNusaches = db.getNusach();

        // These labels are set from resources on every call, so after a locale switch they show
        // the new language.
        mFontSizeTextView.setText(R.string.font_size_text);
        mSampleTextView.setText(R.string.example_text);
        mNusahTextView.setText(R.string.settings_nusah);

        // Cleared first because reloadData runs again on every language click, and the row would
        // otherwise be built twice.
        mNusaches.removeAllViews();

        // This flag stays true only when no nusach id equals the stored one. In that case the
        // first label is clicked in code, which stores, highlights, reports and tracks it as if
        // the user had chosen it.
        boolean isSelectedItemIsLast = true;
        for (final Item item : mDbNusaches)
        {
            TextView txtView = new TextView(getActivity());
            txtView.setTag(item.getId());
            txtView.setText(item.getText());
            txtView.setBackgroundColor(Color.TRANSPARENT);
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

            mNusaches.addView(txtView);

            // The params are read after addView because a new view has none until the LinearLayout
            // gives it LinearLayout.LayoutParams.
            LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) txtView.getLayoutParams();
            linearLayout.gravity = Gravity.BOTTOM;
            // A zero width with weight 1 splits the row evenly among all nusach labels.
            linearLayout.width = 0;
            linearLayout.weight = 1.0f;
            linearLayout.height = ViewGroup.LayoutParams.MATCH_PARENT  ;
            linearLayout.leftMargin = 10;
            linearLayout.rightMargin = 10;

            txtView.setLayoutParams(linearLayout);

            txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the Item id, so the click stores that id before the row is
                    // recolored and MainActivity is told.
                    PreferencesHelper.setNusachId((Integer) view.getTag());
                    refreshNusachSelected();
                    ((MainActivity)getActivity()).onNusachChanged();
                    BlessTracking.getInstance().trackSettingsAction(BlessTracking.SettingsActionType.SettingsActionTypeNusachSet, (Integer)view.getTag());
                }
            });

            if (PreferencesHelper.getNusachId() == item.getId()){
                isSelectedItemIsLast = false;
            }
        }

        if(isSelectedItemIsLast){
            // With an empty list, getChildAt(0) returns null, the instanceof test fails and
            // nothing is clicked.
            final View view = mNusaches.getChildAt(0);
            if (view instanceof TextView) {
                view.callOnClick();
            }
        } else {
            refreshNusachSelected();
        }

        mDbLanguages = db.getLanguages();

        mLanguages.removeAllViews();
        for (final Item item : mDbLanguages)
        {
            ImageView imgView = new ImageView(getActivity());
            imgView.setTag(item.getId());
            imgView.setImageResource(imageResourceForLanguage(item.getId(), false));

            mLanguages.addView(imgView);

            LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) imgView.getLayoutParams();
            // Converts 40 dp to pixels so each flag is the same physical square on any screen
            // density.
            linearLayout.height = linearLayout.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            linearLayout.leftMargin = 24;
            linearLayout.rightMargin = 24;

            imgView.setLayoutParams(linearLayout);

            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is stored before the locale changes, so the reloadData and
                    // refreshLanguageSelected calls that follow already see the new language.
                    PreferencesHelper.setLanguageId((Integer) view.getTag());

                    String langCode = "";
                    for (final Item item : mDbLanguages) {
                        if (item.getId() == (Integer) view.getTag()) {
                            // The matching Item's title is used as the language code for the new
                            // Locale.
                            langCode = item.getTitle();
                            break;
                        }

                    }
                    Resources res = getActivity().getResources();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    android.content.res.Configuration conf = res.getConfiguration();
                    // Changes the locale on the shared Resources configuration and then notifies
                    // the activity, so resource lookups from now on use the chosen language.
                    conf.locale = new Locale(langCode.toLowerCase());
                    res.updateConfiguration(conf, dm);
                    getActivity().onConfigurationChanged(conf);
                    // Rebuilds both rows and relabels the screen in the new locale. This reopens
                    // DB and highlights the new flag.
                    reloadData();
                    BlessTracking.getInstance().trackSettingsAction(BlessTracking.SettingsActionType.SettingsActionTypeLanguageSet, (Integer)view.getTag());
                }
            });
        }

        db.close();

        // Runs after the language row is built, so each flag tag has a matching Item in
        // mDbLanguages.
        refreshLanguageSelected();
    }

    /**
     * Maps a language id to its flag image, raised when selected. Any id outside the four cases
     * gets the plain English flag.
     */
    private int imageResourceForLanguage(int languageId, boolean selected){
        int imageId = R.drawable.ic_settings_en_flag;
        switch (languageId){
            case 1: // English
                imageId = selected ? R.drawable.ic_settings_en_flag_up : R.drawable.ic_settings_en_flag;
                break;
            case 2: // Russian
                imageId = selected ? R.drawable.ic_settings_ru_flag_up : R.drawable.ic_settings_ru_flag;
                break;
            case 3: // Georgian
                imageId = selected ? R.drawable.ic_settings_ka_flag_up : R.drawable.ic_settings_ka_flag;
                break;
            case 4: // Hebrew
                imageId = selected ? R.drawable.ic_settings_iw_flag_up : R.drawable.ic_settings_iw_flag;
                break;
        }
        return imageId;
    }

}
