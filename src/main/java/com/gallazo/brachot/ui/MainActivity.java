/*
 * Main screen of the blessings app: it hosts a tab bar of blessings, favourites, timers, settings
 * and info, and swaps fragments into a left container and, on layouts that have one, a right
 * container. Tab clicks go to onClick, which resets the header and calls showBless, showTimer,
 * showSettings or showInfo; list fragments call back through showNext to drill down, and back()
 * walks up again. Screen state is written by onSaveInstanceState as a type string plus an id, and
 * rebuilt by hand in onResume rather than by the framework. A Handler ticks once a second while
 * any timer has an end time, firing notifications and refreshing timer views.
 */
package com.gallazo.brachot.UI;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gallazo.brachot.DAL.DB;
import com.gallazo.brachot.DAL.Item;
import com.gallazo.brachot.R;
import com.gallazo.brachot.UI.components.StateActiveButton;
import com.gallazo.brachot.app.BlessTracking;
import com.gallazo.brachot.utils.PreferencesHelper;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Coordinates both panes and the top bar, implements the pager callback used by list fragments and
 * the timer callbacks used by timer fragments.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, IBlessNextPager, TimerHandler {
    /**
     * Bundle keys and type values for saved state; STATE_BLESS serves both as a STATE_TYPE value
     * and as the int key holding the saved item id, and STATE_TIMER likewise holds the selected
     * timer position.
     */
    static final String STATE_BLESS = "blessState";
    static final String STATE_FAVOURITE = "favState";
    static final String STATE_TIMER = "timerState";
    static final String STATE_SETTINGS = "settingsState";
    static final String STATE_INFO = "infoState";
    static final String STATE_TYPE = "type";

    /**
     * Opened in onCreate and closed in onDestroy; every query and timer update in this class goes
     * through it.
     */
    private DB mdb;

    private TextView mTitleTextView;
    private StateActiveButton mBlessButton;
    private StateActiveButton mFavouriteButton;
    private StateActiveButton mTimerButton;
    private StateActiveButton mInfoButton;
    private StateActiveButton mSettingsButton;
    private FrameLayout mSettingsCover;
    private ViewGroup mLeftContainer;
    private ViewGroup mRightContainer;
    private ImageButton mSearchButton;
    private ImageButton mBackButton;
    private ImageButton mFavButton;
    private EditText mSearchEditText;
    /**
     * Set while the Saturday dialog is on screen so repeated onStart calls do not stack a second
     * copy; cleared by the dialog's OK button.
     */
    private boolean mShowShabatVisible;

    /**
     * True while the favourites tab is active; showBless, back and onSaveInstanceState all branch
     * on it to choose favourites instead of the blessing tree or search results.
     */
    private boolean isFavourite;
    /**
     * Held from onCreate until the end of onResume, where the saved screen is rebuilt and the
     * reference is dropped.
     */
    private Bundle mSavedInstanceState;
    /**
     * Timer items loaded from the database in onCreate and reloaded on configuration change; the
     * ticker and showTimer read end times and ids from this list.
     */
    private List<Item> mTimers;
    /**
     * Non-null only while the once-a-second ticker is scheduled; the ticker sets it to null when
     * no timer is running, and startTimer creates a new one to restart it.
     */
    private Handler mHandler;
    /**
     * Gates the wake-up tracking, Saturday dialog and store-apps dialog in onStart.
     */
    private boolean mSendAwakeEvent = true;
    private boolean mShowPlayMarketVisible; // To prevent show several dialogs

    /**
     * The right container exists only in the two-pane layout, so its presence after setContentView
     * decides every one- or two-pane branch below.
     */
    public boolean isTwoPanels()
    {
        return mRightContainer != null;
    }

    /**
     * Item id passed to showBless when the blessings or favourites tab is clicked; nonzero only
     * while onResume restores a saved screen, then reset to 0 so later tab clicks open the top
     * level.
     */
    private int mLastIndex = 0;

    /**
     * Passing null to super.onCreate keeps the fragment manager from recreating old fragments, so
     * onResume can rebuild the panes itself from the saved bundle. The ticker is started before
     * the views are looked up, which is why the tick checks the left container for null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Open DB
        mdb = new DB(this);
        mdb.open();

        mSavedInstanceState = savedInstanceState;

        // Not allowed orientations on smartphones
        if (!getResources().getBoolean(R.bool.is_tablet1)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_main);

        // Configures the rate-app prompt to appear after five days and five launches, with a later
        // button and a one-day reminder; the click listener only logs which button was pressed.
        AppRate.with(this)
                .setInstallDays(5)
                .setLaunchTimes(5)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        Log.d(MainActivity.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        // Show rate dialog if conditions are met
        AppRate.showRateDialogIfMeetsConditions(this);

        /**
         * Start timer counting
         */
        mTimers = mdb.getTimers();

        // runOnUiThread runs the first tick at once on the UI thread, so mTimers must already be
        // loaded here; the tick reschedules itself only while a timer is active.
        if (mHandler == null) {
            mHandler = new Handler();
            mUpdateTime.run();
        }

        mTitleTextView = (TextView)findViewById(R.id.titleTextView);

		mBlessButton = (StateActiveButton)findViewById(R.id.blessButton);
		mBlessButton.setOnClickListener(this);

		mFavouriteButton = (StateActiveButton)findViewById(R.id.favouriteButton);
		mFavouriteButton.setOnClickListener(this);

		mTimerButton = (StateActiveButton)findViewById(R.id.timerButton);
		mTimerButton.setOnClickListener(this);

        mInfoButton = (StateActiveButton)findViewById(R.id.infoButton);
        mInfoButton.setOnClickListener(this);

        mSettingsButton = (StateActiveButton)findViewById(R.id.settingsButton);
        mSettingsButton.setOnClickListener(this);

        mSettingsCover = (FrameLayout)findViewById(R.id.settingsCover);
        // The cover exists only in the two-pane layout, where settings open as an overlay; tapping
        // it closes the overlay, removes the settings fragment and returns the settings button to
        // its idle look.
        if (mSettingsCover != null) {
            mSettingsCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSettingsCover.setVisibility(View.GONE);


                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    if (getSupportFragmentManager().findFragmentById(R.id.settingsContainer) != null) {
                        ft.remove(getSupportFragmentManager().findFragmentById(R.id.settingsContainer));
                        ft.commit();
                    }

                    mSettingsButton.setEnabled(true);
                    mSettingsButton.setActive(false);
                }
            });
        }

		mSearchButton = (ImageButton)findViewById(R.id.searchButton);
		// In two-pane mode the button becomes INVISIBLE so the bar keeps its space, in one-pane
		// GONE so the search field can take its place; the back button is shown so the search can
		// be closed again.
		mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(isTwoPanels() ? View.INVISIBLE : View.GONE);
                mSearchEditText.setVisibility(View.VISIBLE);
                mSearchEditText.requestFocus();

                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
                mBackButton.setVisibility(View.VISIBLE);
            }
        });

        mFavButton = (ImageButton)findViewById(R.id.favButton);
        // Toggles the favourite flag of the item shown in the text fragment, which is in the right
        // pane in two-pane mode and in the left pane otherwise; the button is made visible by
        // showBless only when it creates a text fragment.
        mFavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Item item;
                if (isTwoPanels()) {
                    BlessingTextFragment fr = (BlessingTextFragment) getSupportFragmentManager().findFragmentById(mRightContainer.getId());
                    item = fr.getRootItem();
                }
                else
                {
                    BlessingTextFragment fr = (BlessingTextFragment) getSupportFragmentManager().findFragmentById(mLeftContainer.getId());
                    item = fr.getRootItem();
                }

                if (item.isFavourite()) {
                    BlessTracking.getInstance().trackBlessAction(BlessTracking.BlessActionType.BlessActionTypeSetUnfavorite, item.getId());
                    mdb.removeFromFavourites(item);
                    mFavButton.setImageResource(R.drawable.topbar_ic_favourite);

                    // On the favourites tab in two-pane mode an unfavourited item no longer
                    // belongs in the list, so the list is rebuilt from the top and the button
                    // hidden.
                    if (isFavourite && isTwoPanels()) {
                        mFavButton.setVisibility(View.GONE);
                        showBless(mLeftContainer, 0, false);
                    }
                } else {
                    BlessTracking.getInstance().trackBlessAction(BlessTracking.BlessActionType.BlessActionTypeSetFavorite, item.getId());
                    mdb.addToFavourites(item);
                    mFavButton.setImageResource(R.drawable.topbar_ic_favourite_up);
                }
            }
        });

        mBackButton = (ImageButton)findViewById(R.id.backButton);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

		// Must run before onClick below, since showBless and isTwoPanels depend on these
		// containers.
		mLeftContainer = (ViewGroup)findViewById(R.id.content);
		mRightContainer = (ViewGroup)findViewById(R.id.content2);

        mSearchEditText = (EditText)findViewById(R.id.searchText);

		// Opens the blessings tab as the first screen; onResume may then replace it with the
		// restored screen.
		onClick(mBlessButton);
    }

    /**
     * Runs on every start, including returns from the background, so launch counting and the
     * dialogs below are evaluated each time the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Calendar c = Calendar.getInstance();
        Date date = new Date();

        c.setTime(date);

        // mSendAwakeEvent is true from the start, so this block runs on every start.
        if (mSendAwakeEvent)
        {
            BlessTracking.getInstance().trackWakeUpApp();


            // Calendar.DAY_OF_WEEK uses the device's local time zone, so Saturday is judged by the
            // device clock.
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                BlessTracking.getInstance().trackOpenInShabat();
            } else {
                mSendAwakeEvent = true;
            }

            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY && !mShowShabatVisible) {

                new AlertDialog.Builder(this)
                        .setTitle(R.string.shabbat_title)
                        .setMessage(R.string.shabbat_text)
                        .setPositiveButton(R.string.shabbat_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mShowShabatVisible = false;
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .show();

                mShowShabatVisible = true;
            }

            // Shown once the user has never answered it, more than 3 days have passed since
            // install and more than 5 launches are counted; either button sets the never-again
            // flag.
            if (!mShowPlayMarketVisible && !PreferencesHelper.getNotNeedShowApps()
                    && PreferencesHelper.getCountDaysFromInstall() > 3
                    && PreferencesHelper.getCountLaunch() > 5) {
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage(R.string.ourAppsInAppStoreMessage)
                        .setPositiveButton(R.string.openOurAppsBtnLabel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String link = "https://play.google.com/store/apps/developer?id=Sample+Publisher";
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(link));
                                startActivity(i);

                                mShowPlayMarketVisible = false;
                                PreferencesHelper.setNotNeedShowApps(true);

                            }
                        })
                        .setNegativeButton(R.string.commonClose, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mShowPlayMarketVisible = false;
                                PreferencesHelper.setNotNeedShowApps(true);
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .show();

                mShowPlayMarketVisible = true;
            }
            else
            {
                // The launch count grows only on starts where the dialog is not shown; for example
                // a count of 5 fails the greater-than-5 test, becomes 6, and the next start with
                // more than 3 days since install shows the dialog.
                PreferencesHelper.setCountLaunch(PreferencesHelper.getCountLaunch()+1);
            }
        }
    }

    /**
     * Listeners for the search field are attached here, and the saved screen is restored here
     * rather than in onCreate so that the tab opened by onCreate already exists to be replaced.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard search action only ends editing; results already follow each
                // keystroke through the text watcher below.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query collapses the field back to the search icon and hides the
                    // back button, since there is nothing to return from.
                    if (mSearchEditText.getText().length() == 0) {
                        mSearchEditText.setVisibility(View.GONE);
                        mSearchButton.setVisibility(View.VISIBLE);
                        mBackButton.setVisibility(View.INVISIBLE);
                    }

                    // Clearing focus triggers the focus listener below, which hides the soft
                    // keyboard.
                    mSearchEditText.clearFocus();
                    handled = true;
                }
                return handled;
            }
        });

        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
                }
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rebuilds the left list from the top, so showBless picks search
                // results while the text is non-empty and the full first level once it is cleared.
                showBless(mLeftContainer, 0, false);
            }
        });
		/*
		 * Restore state
		 */
        if (mSavedInstanceState != null) {
            // The type string decides which tab is rebuilt; it is written by onSaveInstanceState
            // and is assumed present whenever a bundle was saved.
            String type = "";
            type = mSavedInstanceState.getString(STATE_TYPE);
            List<Item> items = null;

            if (type.equals(STATE_BLESS) || type.equals(STATE_FAVOURITE)) {

                // For a saved text item this is its own id; for a saved list it is the parent id
                // stored by onSaveInstanceState, or 0.
                mLastIndex = mSavedInstanceState.getInt(STATE_BLESS);

                if (isTwoPanels()) {

                    // The saved id is kept because mLastIndex is overwritten with the parent or 0
                    // before the tab click below uses it.
                    int savedIndex = mLastIndex;

                    if (mLastIndex > 0)
                    {
                        if (type.equals(STATE_BLESS)) {
                            // Not display parent only if search currently and switched to left
                            if (mSearchEditText.getText().toString().length() > 0 || getCurrentFocus() == mSearchButton) {
                                // Select root
                                items = mdb.getBlessItemsWithText(mSearchEditText.getText().toString());
                                mLastIndex = 0;
                            }
                            else {
                                // Select parent
                                mLastIndex = mdb.getItem(mLastIndex).getParentId();
                                items = mdb.getBlessItems(mLastIndex);
                            }

                            // The click calls showBless with mLastIndex, so the left list matches
                            // the items list computed above and the index search below finds the
                            // right row.
                            onClick(mBlessButton);
                        }
                        else {
                            items = mdb.getFavouriteItems();
                            mLastIndex = 0;
                            onClick(mFavouriteButton);
                        }

                        // Forces the click's fragment commits to complete so findFragmentById
                        // returns the new left list instead of the old one.
                        getSupportFragmentManager().executePendingTransactions();

                        // For example, a saved item 42 with parent 7: the left list holds the
                        // children of 7, the loop finds 42 at some row, that row is selected, and
                        // showNext opens 42 in the right pane. If 42 is not in the list, row 0
                        // stays selected.
                        int selectedItem = 0;
                        for (int i = 0; i < items.size(); i++)
                        {
                            Item other = items.get(i);
                            if (other.getId() == savedIndex) {
                                selectedItem = i;
                                break;
                            }
                        }

                        ((BlessingListFragment)getSupportFragmentManager().findFragmentById(mLeftContainer.getId())).setSelectedItem(selectedItem);

                        // showNext is given the left list fragment, so it treats the item as
                        // picked in the left pane and opens it on the right.
                        showNext(mdb.getItem(savedIndex),getSupportFragmentManager().findFragmentById(mLeftContainer.getId()));
                    }
                    else
                    if (type.equals(STATE_BLESS))
                    {
                        onClick(mBlessButton);
                    }
                    else
                    {
                        onClick(mFavouriteButton);
                    }
                }
                else
                {
                    if (type.equals(STATE_BLESS))
                    {
                        onClick(mBlessButton);
                    }
                    else
                    {
                        onClick(mFavouriteButton);
                    }
                }
            }
            else if (type.equals(STATE_SETTINGS)) {
                // In two-pane mode settings are an overlay above the blessings tab, so that tab is
                // built first and its commits flushed before the overlay is opened.
                if (isTwoPanels())
                {
                    onClick(mBlessButton);
                    getSupportFragmentManager().executePendingTransactions();
                }
                onClick(mSettingsButton);

            }
            else if (type.equals(STATE_TIMER)) {
                onClick(mTimerButton);
                getSupportFragmentManager().executePendingTransactions();

                // The saved position indexes mTimers; -1 means no row was selected, and then the
                // right pane is left empty.
                int selectedTimer = mSavedInstanceState.getInt(STATE_TIMER);
                ((TimerListFragment) getSupportFragmentManager().findFragmentById(mLeftContainer.getId())).setSelectedItem(selectedTimer);

                if (isTwoPanels() && selectedTimer > -1)
                    showTimer(mTimers.get(selectedTimer).getId());
            }
            else
            if (type.equals(STATE_INFO))
            {
                onClick(mInfoButton);
            }
        }

        // Reset on every resume so tab clicks after a restore open the top level, and the bundle
        // is dropped so a later resume does not restore it again.
        mLastIndex = 0;
        mSavedInstanceState = null;
    }



    /**
     * Records which screen is showing as STATE_TYPE plus an id; the blocks below overwrite the
     * favourites defaults written first whenever they match.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(mLeftContainer.getId());

        if (isFavourite) {
            outState.putString(STATE_TYPE, STATE_FAVOURITE);
            outState.putInt(STATE_BLESS, 0);
        }

        // Left panel fragments
        if (fragment instanceof SettingsFragment ||
            (isTwoPanels() && mSettingsCover.getVisibility() == View.VISIBLE)) {
            // The left fragment is settings in one-pane mode, while in two-pane mode the visible
            // cover marks an open settings overlay.
            outState.putString(STATE_TYPE, STATE_SETTINGS);
        }
        else if (fragment instanceof BlessingListFragment ||
                 fragment instanceof BlessingTextFragment) {

            if (isFavourite)
                outState.putString(STATE_TYPE, STATE_FAVOURITE);
            else
                outState.putString(STATE_TYPE, STATE_BLESS);

            // Right panel fragments
            if (isTwoPanels())
            {
                fragment = getSupportFragmentManager().findFragmentById(mRightContainer.getId());
            }

            // In two-pane mode the fragment examined is the right one, otherwise the left; only
            // the two blessing fragment types are checked below, and anything else saves 0.
            IBlessPrevPager pagerFragment = (IBlessPrevPager)fragment;

            if (pagerFragment instanceof BlessingListFragment)
            {
                // A list is saved by the parent id of its root item so onResume can rebuild the
                // list that contained it; favourites and active searches save 0 because their
                // lists start at the top.
                int parentId = ((BlessingListFragment)pagerFragment).getRootItem().getParentId();


                if (isFavourite)
                {
                    parentId = 0;
                }
                else
                {
                    // Not display parent only if search currently and switched to left
                    if (mSearchEditText.getText().toString().length() > 0 || getCurrentFocus() == mSearchButton) {
                        parentId = 0;
                    }
                }
                outState.putInt(STATE_BLESS, parentId);
            }
            else if (pagerFragment instanceof BlessingTextFragment)
            {
                // A text screen saves its own item id, which onResume uses to reselect the item
                // and reopen its text.
                int parentId = ((BlessingTextFragment)pagerFragment).getRootItem().getId();
                outState.putInt(STATE_BLESS, parentId);
            }
            else
            {
                outState.putInt(STATE_BLESS, 0);
            }
        }
        else if (fragment instanceof TimerListFragment) {
            outState.putString(STATE_TYPE, STATE_TIMER);
            // Saves the selected row so onResume can reselect it and, in two-pane mode, reopen
            // that timer on the right.
            int selectedTimer = ((TimerListFragment) fragment).getSelectedItem();

            outState.putInt(STATE_TIMER, selectedTimer);
        }
        else {
            outState.putString(STATE_TYPE, STATE_INFO);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Both panes are asked to redraw their text with the new size; nothing here acts in one-pane
     * mode.
     */
    public void onTextSizeChanged() {
        if (isTwoPanels())
        {
            Fragment textFragment = getSupportFragmentManager().findFragmentById(mRightContainer.getId());
            Fragment listFragment = getSupportFragmentManager().findFragmentById(mLeftContainer.getId());

            if (listFragment instanceof ITextSizeChanger) {
                ((ITextSizeChanger)listFragment).changeTextSize();
            }

            if (textFragment instanceof ITextSizeChanger) {
                ((ITextSizeChanger)textFragment).changeTextSize();
            }
        }
    }

    /**
     * Reloads the item shown in the right-pane text fragment from the database so its text follows
     * the changed setting; only two-pane mode is handled here.
     */
    public void onNusachChanged() {
        if (isTwoPanels()) {
            Fragment textFragment = getSupportFragmentManager().findFragmentById(mRightContainer.getId());

            if (textFragment instanceof BlessingTextFragment) {
                BlessingTextFragment fragment = (BlessingTextFragment)textFragment;
                int itemId = fragment.getRootItem().getId();
                Item item = mdb.getItem(itemId);
                fragment.setItem(item);
            }
        }
    }

    /**
     * Refreshes everything that shows configuration-dependent resources, such as localized
     * strings, by pushing the new configuration into the base context's resources and then
     * reloading data and titles for whichever fragment is in the left pane.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        mTimers = mdb.getTimers();
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        Fragment leftFragment = getSupportFragmentManager().findFragmentById(mLeftContainer.getId());

        // The hint is set again so it is read from the updated resources.
        mSearchEditText.setHint(R.string.search_text);
		if (leftFragment instanceof BlessingListFragment) {
            BlessingListFragment listFragment = (BlessingListFragment)leftFragment;
            List<Item> items;
            if (isFavourite) {
                mTitleTextView.setText(R.string.item_favourite_text);
                items = mdb.getFavouriteItems();
            }
            else
            if (mSearchEditText.getText().length() > 0) {
                items = mdb.getBlessItemsWithText(mSearchEditText.getText().toString());
            }
            else {
                mTitleTextView.setText(R.string.item_blessing_text);
                int parentId = listFragment.getRootItem().getParentId();

                items = mdb.getBlessItems(parentId);
            }

            // An empty result, for example favourites after the last one was removed, clears both
            // panes instead of showing an empty list.
            if (items.size()>0) {
                listFragment.setItems(items);

                if (isTwoPanels()) {
                    // The right pane is refreshed by type: a list reloads its siblings from the
                    // database, and a text or info fragment reloads its item by id.
                    leftFragment = getSupportFragmentManager().findFragmentById(mRightContainer.getId());

                    if (leftFragment instanceof BlessingListFragment) {
                        int parentId = ((BlessingListFragment)leftFragment).getRootItem().getParentId();
                        items = mdb.getBlessItems(parentId);

                        BlessingListFragment fragment = (BlessingListFragment)leftFragment;
                        fragment.setItems(items);
                    }
                    else
                    if (leftFragment instanceof BlessingTextFragment) {

                        BlessingTextFragment fragment = (BlessingTextFragment)leftFragment;
                        int itemId = fragment.getRootItem().getId();
                        Item item = mdb.getItem(itemId);
                        fragment.setItem(item);

                    }
                    else
                    if (leftFragment instanceof BlessInfoFragment)
                    {
                        BlessInfoFragment fragment = (BlessInfoFragment) leftFragment;
                        int itemId = fragment.getRootItem().getId();
                        Item item = mdb.getItem(itemId);
                        fragment.setItem(item);
                    }
                }
            }
            else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                leftFragment = getSupportFragmentManager().findFragmentById(mLeftContainer.getId());
                if (leftFragment != null) {
                    ft.remove(leftFragment);
                }

                if (isTwoPanels()) {
                    Fragment rightFragment = getSupportFragmentManager().findFragmentById(mRightContainer.getId());

                    if (rightFragment != null) {
                        ft.remove(rightFragment);
                    }
                }
                ft.commit();
            }
		} else if(leftFragment instanceof TimerListFragment) {
            mTitleTextView.setText(R.string.item_timer_text);
            // The timer list is replaced by a new instance so it is rebuilt with the updated
            // resources, and in two-pane mode the previously selected timer is reselected and
            // reopened on the right.
            int selectedItem = ((TimerListFragment)leftFragment).getSelectedItem();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            TimerListFragment newFragment = new TimerListFragment();

            if (getSupportFragmentManager().findFragmentById(mLeftContainer.getId()) != null) {
                ft.replace(mLeftContainer.getId(), newFragment);
            }
            else
            {
                ft.add(mLeftContainer.getId(), newFragment);
            }
            ft.commit();

            if (isTwoPanels()) {
                newFragment.setSelectedItem(selectedItem);
                showTimer(mTimers.get(selectedItem).getId());
            }
		} else if (leftFragment instanceof SettingsFragment)
        {
            mTitleTextView.setText(R.string.item_settings_text);
        } else if (leftFragment instanceof BlessInfoFragment) {
            mTitleTextView.setText(R.string.item_info_text);
        } else if (leftFragment instanceof InfoFragment) {
            showInfo();
        }
        else {
            // Search
            if (mSearchEditText.getText().length() > 0) {
                showBless(mLeftContainer, 0, false);
            }
		}
	}
	
	/**
	 * Builds the fragment for index and places it in container: favourites at index 0, search
	 * results when the query is non-empty at index 0, otherwise the children of index; an empty or
	 * null list falls back to a text fragment for the item with that id, and when neither exists
	 * the container is emptied. In two-pane mode a left list also fills the right pane through a
	 * recursive call. restorePosition restores the list's saved scroll state and reselects the row
	 * of the current left list's parent.
	 */
	private void showBless(ViewGroup container, int index, boolean restorePosition) {
        if (isFavourite) {
            mTitleTextView.setText(R.string.item_favourite_text);
        }
        else {
            mTitleTextView.setText(R.string.item_blessing_text);

        }

        // Left panel
        if (container == mLeftContainer) {
            // Index 0 on the left is the top level, so the back button is hidden unless an open
            // search needs it to be closed.
            if (index == 0) {
                mBackButton.setVisibility(View.INVISIBLE);
                mSearchButton.setVisibility(View.VISIBLE);

                if (mSearchEditText.getText().toString().length() > 0 || getCurrentFocus() == mSearchButton)
                    mSearchEditText.setVisibility(View.VISIBLE);

                if (isFavourite) {
                    mSearchEditText.setVisibility(View.GONE);
                    // Favourites have no search, so the field and icon are hidden even if a query
                    // remains in the text.
                    mSearchButton.setVisibility(isTwoPanels() ? View.INVISIBLE : View.GONE);
                }
                else if (mSearchEditText.getVisibility() == View.VISIBLE) {
                    mSearchButton.setVisibility(isTwoPanels() ? View.INVISIBLE : View.GONE);
                    mSearchEditText.setVisibility(View.VISIBLE);
                    mBackButton.setVisibility(View.VISIBLE);
                }
            }
            else {
                // Any deeper level ends search editing so the keyboard closes.
                mSearchEditText.clearFocus();
            }
        }

        List<Item> items;
        Fragment fragment = null;
        String tag;
        // First level
        if (isFavourite)
        {
            // Favourites are a flat list: any nonzero index yields null, so the else branch below
            // shows that item's text.
            if (index == 0)
                items = mdb.getFavouriteItems();
            else
                items = null;
            tag = "Favourite_";
        }
        else if (mSearchEditText.getText().toString().length() > 0 && index == 0)
        {
            items = mdb.getBlessItemsWithText(mSearchEditText.getText().toString());
            tag = "Search_";
        }
        else
        {
            items = mdb.getBlessItems(index);
            tag = "Bless_";
        }

        // Tags differ by source, for example "Search_" or "Bless_", and are passed to newInstance.
        if (items != null && items.size() > 0)
        {
            BlessingListFragment blessFr;

            blessFr = BlessingListFragment.newInstance(tag);

            fragment = blessFr;

            blessFr.setItems(items);

            if (restorePosition)
                blessFr.restoreState();
        }
        else
        {
            // An item with no children, or a deeper favourite, is shown as text and the favourite
            // button is set to its current state.
            Item item = mdb.getItem(index);
            if (item != null) {
                mFavButton.setVisibility(View.VISIBLE);
                mFavButton.setImageResource(item.isFavourite() ? R.drawable.topbar_ic_favourite_up : R.drawable.topbar_ic_favourite);

                BlessingTextFragment blessFr = new BlessingTextFragment();

                fragment = blessFr;

                blessFr.setItem(item);
            }
        }

        // Initiate second panel fragment
        if (isTwoPanels() && container == mLeftContainer)
        {
            // Anything but a list on the left leaves nothing to preview, so the right pane is
            // cleared.
            if (fragment == null || !(fragment instanceof BlessingListFragment))
            {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment oldFragment = getSupportFragmentManager().findFragmentById(mRightContainer.getId());
                if (oldFragment != null) {
                    ft.remove(oldFragment);
                }
                ft.commit();
            }
            else
            {
                BlessingListFragment listFragment = (BlessingListFragment)fragment;

                // Set selected item by root parent
                int selectedItem = 0;
                if (restorePosition)
                {
                    // Read before this method's own left transaction commits, so it returns the
                    // root item of the list being left; its parent id names the row to reselect.
                    // For example, backing out of the children of item 7 reselects the row whose
                    // id is 7.
                    int parentId = ((IBlessPrevPager)getSupportFragmentManager().findFragmentById(mLeftContainer.getId())).getRootItem().getParentId();

                    for (int i = 0; i < items.size(); i++)
                    {
                        Item item = items.get(i);
                        if (item.getId() == parentId) {
                            selectedItem = i;
                            break;
                        }
                    }
                }

                listFragment.setSelectedItem(selectedItem);

                // Opens the selected row's item on the right, which happens before the left
                // transaction below is committed.
                showBless(mRightContainer, items.get(selectedItem).getId(), restorePosition);
            }
        }

        // A null fragment empties the container; otherwise the new fragment replaces the current
        // one or is added to an empty container.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		if (fragment == null) {
            Fragment oldFragment = getSupportFragmentManager().findFragmentById(container.getId());

            if (oldFragment != null)
                ft.remove(oldFragment);
        }
        else 
        {
            if (getSupportFragmentManager().findFragmentById(container.getId()) != null) {
                ft.replace(container.getId(), fragment);
            }
            else
            {
                ft.add(container.getId(), fragment);
            }
		}

		ft.commit();
	}

	/**
	 * Handles tab buttons only, since v is cast to StateActiveButton below.
	 */
	@Override
	public void onClick(View v) {

        // In two-pane mode settings open as an overlay on top of the current tab, so the active
        // tab and the panes are left untouched.
        if (isTwoPanels() && mSettingsButton == v) {
            mSettingsButton.setActive(true);
            BlessTracking.getInstance().trackPageAction(BlessTracking.PageActionType.ScreenNameSettings);
            showSettings();
            mSettingsButton.bringToFront();
            mSettingsCover.invalidate();
            mSettingsButton.invalidate();

            return;
        }

        // The right pane is restored here because the info tab hides it.
        if (mRightContainer != null) {
            mRightContainer.setVisibility(View.VISIBLE);
        }

        // Header buttons are reset first; the show methods then turn on the ones their screen
        // needs.
        mSearchButton.setVisibility(isTwoPanels() ? View.INVISIBLE : View.GONE);
        mSearchEditText.setVisibility(View.GONE);
        mFavButton.setVisibility(View.GONE);
        mFavButton.setVisibility(View.GONE);

        // Only the first active tab found is switched off, and the page event is sent with the
        // screen name of that tab.
        if (mBlessButton.active()) {
            mBlessButton.setActive(false);
            mBlessButton.refreshDrawableState();
            BlessTracking.getInstance().trackPageAction(BlessTracking.PageActionType.ScreenNameBless);
        }
        else if (mFavouriteButton.active()) {
            mFavouriteButton.setActive(false);
            mFavouriteButton.refreshDrawableState();
            BlessTracking.getInstance().trackPageAction(BlessTracking.PageActionType.ScreenNameFavorites);
        }
        else if (mTimerButton.active()) {
            mTimerButton.setActive(false);
            mTimerButton.refreshDrawableState();
            BlessTracking.getInstance().trackPageAction(BlessTracking.PageActionType.ScreenNameTimers);
        }
        else if (mSettingsButton.active()) {
            mSettingsButton.setActive(false);
            mSettingsButton.refreshDrawableState();
            BlessTracking.getInstance().trackPageAction(BlessTracking.PageActionType.ScreenNameSettings);
        }
        else if (mInfoButton.active()) {
            mInfoButton.setActive(false);
            mInfoButton.refreshDrawableState();
            BlessTracking.getInstance().trackPageAction(BlessTracking.PageActionType.ScreenNameAppInfo);
        }

        // The clicked tab is marked active before its content is built.
        StateActiveButton b = (StateActiveButton) v;

        b.setActive(true);
        b.refreshDrawableState();

		// Both blessing tabs share showBless and differ only by isFavourite, which must be set
		// before the call.
		if (mBlessButton == v) {
			isFavourite = false;
            showBless(mLeftContainer, mLastIndex, false);

		} else if (mFavouriteButton == v) {
			isFavourite = true;
			showBless(mLeftContainer, mLastIndex, false);

		} else if(mTimerButton == v){
			showTimer(0);
		} else if (mSettingsButton == v) {
            showSettings();
        }
        else if (mInfoButton == v) {
            // The info screen uses only the left pane, so the right one is hidden until another
            // tab restores it.
            if (mRightContainer != null)
                mRightContainer.setVisibility(View.GONE);
            showInfo();
        }
	}

    /**
     * Puts the info fragment in the left pane and, in two-pane mode, empties the right pane in a
     * separate transaction.
     */
    private void showInfo() {
        mTitleTextView.setText(R.string.item_info_text);
        mSearchButton.setVisibility(isTwoPanels() ? View.INVISIBLE : View.GONE);
        mSearchEditText.setVisibility(View.GONE);
        mBackButton.setVisibility(View.INVISIBLE);
        mFavButton.setVisibility(View.GONE);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        InfoFragment f = new InfoFragment();


        // replace is used when the container already holds a fragment and add when it is empty;
        // the same pattern recurs in every show method.
        if (getSupportFragmentManager().findFragmentById(mLeftContainer.getId()) != null) {
            ft.replace(mLeftContainer.getId(), f);
        }
        else
        {
            ft.add(mLeftContainer.getId(), f);
        }

        ft.commit();

        if (isTwoPanels()) {
            ft = getSupportFragmentManager().beginTransaction();
            Fragment fr = getSupportFragmentManager().findFragmentById(mRightContainer.getId());
            if (fr != null)
                ft.remove(fr);
            ft.commit();
        }
    }

    /**
     * Two-pane mode shows settings in the settings container under the cover overlay; one-pane
     * mode replaces the left pane and resets the header like any other tab.
     */
    private void showSettings() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        SettingsFragment f = new SettingsFragment();


        if (isTwoPanels())
        {
            if (getSupportFragmentManager().findFragmentById(R.id.settingsContainer) != null) {
                ft.replace(R.id.settingsContainer, f);
            }
            else
            {
                ft.add(R.id.settingsContainer, f);
            }
            mSettingsCover.setVisibility(View.VISIBLE);
            mSettingsButton.setActive(true);
        }
        else {
            mTitleTextView.setText(R.string.item_settings_text);
            mSearchButton.setVisibility(isTwoPanels() ? View.INVISIBLE : View.GONE);
            mSearchEditText.setVisibility(View.GONE);
            mBackButton.setVisibility(View.INVISIBLE);
            mFavButton.setVisibility(View.GONE);
            if (getSupportFragmentManager().findFragmentById(mLeftContainer.getId()) != null) {
                ft.replace(mLeftContainer.getId(), f);
            }
            else
            {
                ft.add(mLeftContainer.getId(), f);
            }
        }

        ft.commit();
    }

    /**
     * An index of 0 shows the timer list and, in two-pane mode, selects the first timer and
     * reopens this method with its id; a nonzero index is a timer id shown in the right pane in
     * two-pane mode and changes only the header otherwise.
     */
    private void showTimer(int index) {
        mTitleTextView.setText(R.string.item_timer_text);
        mSearchButton.setVisibility(isTwoPanels() ? View.INVISIBLE : View.GONE);
        mSearchEditText.setVisibility(View.GONE);
        mBackButton.setVisibility(View.INVISIBLE);
        mFavButton.setVisibility(View.GONE);

        Item timerItem = null;

        // In two-pane mode this branch reads mTimers.get(0), so it needs at least one timer; an
        // empty list throws IndexOutOfBoundsException.
        if (index == 0)
        {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            TimerListFragment newFragment = new TimerListFragment();

            if (getSupportFragmentManager().findFragmentById(mLeftContainer.getId()) != null) {
                ft.replace(mLeftContainer.getId(), newFragment);
            }
            else
            {
                ft.add(mLeftContainer.getId(), newFragment);
            }
            ft.commit();

            if (isTwoPanels()) {
                newFragment.setSelectedItem(0);
                showTimer(mTimers.get(0).getId());
            }

            return;
        }

        if (isTwoPanels()) {
            // The loop does not stop at a match, so with duplicate ids the last one wins; an
            // unknown id leaves the right pane as it was.
            for (Item item : mTimers) {
                if (item.getId() == index) {
                    timerItem = item;
                }
            }

            if (timerItem != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                TimerFragment newFragment = new TimerFragment();
                newFragment.setItem(timerItem);

                if (getSupportFragmentManager().findFragmentById(mRightContainer.getId()) != null) {
                    ft.replace(mRightContainer.getId(), newFragment);
                }
                else {
                    ft.add(mRightContainer.getId(), newFragment);
                }
                ft.commit();
            }
        }

    }

	/**
	 * Called by list fragments when a row is picked. fragment is the list that was clicked, which
	 * tells whether the pick came from the left or right pane.
	 */
	@Override
	public void showNext(Item item, Fragment fragment) {
		if (fragment instanceof BlessingListFragment) {
            mFavButton.setVisibility(View.GONE);
            Fragment fr2  = getSupportFragmentManager().findFragmentById(mLeftContainer.getId());

            // A pick in the left list opens the item on the right in two-pane mode, or drills down
            // in place in one-pane mode with the back button shown.
            if (fr2 == fragment) {
                // Application runs in 2 panel mode. Create fragment in the right panel
                if (isTwoPanels()) {
                    showBless(mRightContainer, item.getId(), false);
                }
                else
                {
                    mSearchButton.setVisibility(isTwoPanels() ? View.INVISIBLE : View.GONE);
                    mSearchEditText.setVisibility(View.GONE);
                    mBackButton.setVisibility(View.VISIBLE);

                    showBless(mLeftContainer, item.getId(), false);
                }
            }
            else {
                mSearchButton.setVisibility(isTwoPanels() ? View.INVISIBLE : View.GONE);
                mSearchEditText.setVisibility(View.GONE);
                mBackButton.setVisibility(View.VISIBLE);

                // A pick in the right list moves one level deeper: the right list's items,
                // selection and saved scroll state are copied into the left list, and the picked
                // item opens on the right.
                BlessingListFragment leftFragment = (BlessingListFragment)getSupportFragmentManager().findFragmentById(mLeftContainer.getId());
                BlessingListFragment rightFragment = (BlessingListFragment)fragment;

                rightFragment.saveState();

                leftFragment.setItems(rightFragment.getItems());
                leftFragment.setSelectedItem(rightFragment.getSelectedItem());
                leftFragment.restoreState();

                showBless(mRightContainer, item.getId(), false);
            }
		}
		else
		if (fragment instanceof TimerListFragment) {
			// A timer row opens that timer's details, which in two-pane mode fill the right pane.
			showTimer(item.getId());
		}
	}
	
	/**
	 * Goes up one level. Info fragments return to their item, favourites and searches return to
	 * the top, and a blessing list or text goes to the level that contains it; restorePosition
	 * makes showBless reselect the row that was left.
	 */
	private void back() {
        mFavButton.setVisibility(View.GONE);
        Fragment fr2  = getSupportFragmentManager().findFragmentById(mLeftContainer.getId());
        Fragment fr3 = null;
        if (isTwoPanels())
        {
            fr3 = getSupportFragmentManager().findFragmentById(mRightContainer.getId());
        }

        // The left pane is checked before the right, so an info fragment on the left wins when
        // both panes hold one.
        if (fr2 instanceof BlessInfoFragment) {
            BlessInfoFragment infoFragment = (BlessInfoFragment)fr2;
            int itemId = infoFragment.getRootItem().getId();
            showBless(mLeftContainer, itemId, true);
        }
        else if (fr3 instanceof BlessInfoFragment) {
            BlessInfoFragment infoFragment = (BlessInfoFragment)fr3;
            int itemId = infoFragment.getRootItem().getId();
            showBless(mRightContainer, itemId, true);
        }
		else if (isFavourite) {
            // Favourites have one level, so back always returns to their list.
            showBless(mLeftContainer, 0, true);
        }
        else if (mSearchEditText.getText().length() > 0) {
            // While the search field is showing, back ends the search: the field is hidden and
            // cleared, and the full first level is shown; otherwise back returns to the search
            // results.
            if (mSearchEditText.getVisibility() == View.VISIBLE) {
                mSearchEditText.setVisibility(View.GONE);
                mSearchEditText.setText("");
                mSearchEditText.clearFocus();
                mSearchButton.setVisibility(View.VISIBLE);
                showBless(mLeftContainer, 0, false);
            }
            else {
                showBless(mLeftContainer, 0, true);
            }
        }
        else
        {

            // A list shows the children of its root item's parent, so going up takes that parent's
            // own parent. For example, a root item with parent 7 where item 7 has parent 3 shows
            // the children of 3; if getItem(7) returns null the top level 0 is shown.
            if (fr2 instanceof BlessingListFragment) {
                BlessingListFragment fr = (BlessingListFragment)fr2;
                int itemId = fr.getRootItem().getParentId();

                if (mdb.getItem(itemId) != null) {
                    itemId = mdb.getItem(itemId).getParentId();
                }
                else {
                    itemId = 0;
                }

                showBless(mLeftContainer, itemId, true);
            }
            else
            if (fr2 instanceof BlessingTextFragment) {
                // A text item goes back to the list holding it and its siblings, which showBless
                // builds from the item's parent id.
                showBless(mLeftContainer, ((BlessingTextFragment)fr2).getRootItem().getParentId(), true);
            }
        }
	}
	
	/**
	 * The hardware back key follows in-app navigation only while the back button is visible;
	 * otherwise the default handling runs, which finishes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) 
	    {
	    	if (mBackButton.getVisibility() == View.VISIBLE)
	    	{
	    		back();
	    		return true;
	    	}
	    }
	    return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onDestroy() {
        // The ticker and the database belong to this instance; a recreated activity opens its own
        // database and restarts the ticker from the stored end times in onCreate.
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateTime);
            mHandler = null;
        }
        mdb.close();
        super.onDestroy();
    }

    /**
     * Stores an end time in epoch seconds, for example 1000 plus 90 seconds gives 1090, and
     * restarts the ticker if it had stopped after the last timer ended.
     */
    @Override
    public void startTimer(Item item, int timeSeconds) {

        BlessTracking.getInstance().trackTimerAction(BlessTracking.TimerActionType.TimerActionTypeStarted, item);
        mdb.updateTimer(item, (int)(System.currentTimeMillis()/1000)+timeSeconds);

        if (mHandler == null) {
            mHandler = new Handler();
            mUpdateTime.run();
        }
    }

    /**
     * An end time of 0 marks a timer as stopped; the ticker skips such timers and stops when none
     * remain active.
     */
    @Override
    public void stopTimer(Item item) {
        BlessTracking.getInstance().trackTimerAction(BlessTracking.TimerActionType.TimerActionTypeStopped, item);
        mdb.updateTimer(item, 0);
    }

    @Override
    public List<Item> getTimers() {
        return mTimers;
    }

    /**
     * Runs once a second while any timer in mTimers has a positive end time. Each tick fires
     * timers whose time is up, marks the rest as still running, and refreshes the timer views;
     * when none are active it nulls mHandler so startTimer can restart it.
     */
    Runnable mUpdateTime = new Runnable()
    {
        public void run()
        {
            // The first call comes from the UI thread, where runOnUiThread runs the body at once;
            // later calls arrive on the Handler, which was created on the UI thread.
            MainActivity.this.runOnUiThread(new Runnable() {
                public void run() {

                    boolean existActiveTimers = false;

                    for (int i = 0; i < mTimers.size(); i++) {
                        Item item = mTimers.get(i);
                        // The remaining time is the end time minus the current epoch second; for
                        // example an end time of 1090 at second 1085 leaves 5 and keeps the ticker
                        // running, and at second 1090 it leaves 0 and fires.
                        if (item.getEndTime() > 0) {
                            int sec = (int) (System.currentTimeMillis() / 1000);
                            int interval = item.getEndTime() - sec;

                            if (interval <= 0) {

                                BlessTracking.getInstance().trackTimerAction(BlessTracking.TimerActionType.TimerActionTypeFired, item);

                                // The end time is reset to 0 in the database before notifying, so
                                // the timer counts as stopped.
                                mdb.updateTimer(item, 0);

                                // Send notification
                                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                // The notification's tap reopens this activity over any activities
                                // above it, with an extra marking that it came from a timer; the
                                // one-shot flag lets the pending intent be used only once.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("Timer", true);
                                PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0,
                                        intent, PendingIntent.FLAG_ONE_SHOT);

                                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                NotificationCompat.Builder notificationBuilder =
                                        new NotificationCompat.Builder(MainActivity.this)
                                                .setSmallIcon(R.mipmap.ic_launcher)
                                                .setContentTitle("Timer")
                                                .setContentText(item.getText())
                                                .setAutoCancel(true)
                                                .setSound(defaultSoundUri)
                                                .setContentIntent(pendingIntent);

                                NotificationManager notificationManager =
                                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                                // All timers share notification id 0, so a new firing replaces the
                                // previous notification instead of adding another.
                                notificationManager.notify(0, notificationBuilder.build());

                            } else {
                                existActiveTimers = true;
                            }


                            // The first tick runs in onCreate before the containers are found, so
                            // they may still be null here.
                            if (mLeftContainer != null) {
                                Fragment fragment = getSupportFragmentManager().findFragmentById(mLeftContainer.getId());

                                if (fragment instanceof TimerListFragment) {
                                    // In one-pane mode the list row for this timer is refreshed;
                                    // in two-pane mode only the detail fragment in the right pane
                                    // is refreshed.
                                    if (mRightContainer == null) {
                                        ((TimerListFragment) fragment).refreshTimer(i);
                                    } else {
                                        fragment = getSupportFragmentManager().findFragmentById(mRightContainer.getId());

                                        if (fragment instanceof TimerFragment) {
                                            ((TimerFragment) fragment).refreshData();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Rescheduling only while a timer is running stops the ticker once every timer
                    // has fired or been stopped.
                    if (existActiveTimers)
                    {
                        mHandler.postDelayed(mUpdateTime, 1000);
                    }
                    else
                    {
                        mHandler = null;
                    }
                }
            });
        }
    };

}
