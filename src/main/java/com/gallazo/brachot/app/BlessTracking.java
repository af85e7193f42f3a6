/*
 * Sends analytics events through one lazily built analytics Tracker, reached via a lazily created
 * process-wide singleton. Each public track method turns its arguments into a category, action and
 * label and hands them to trackCategory. The nested enums supply the fixed action strings for
 * timers, settings, blessing actions and screens. The tracker is built on first use from the
 * application context and the global_tracker configuration.
 */
package com.gallazo.brachot.app;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.gallazo.brachot.DAL.Item;
import com.gallazo.brachot.R;

public class BlessTracking {
    private Tracker mTracker;
    /**
     * Created on the first getInstance call; the synchronized getter makes concurrent first calls
     * share one instance.
     */
    private static BlessTracking instance;

    public static synchronized BlessTracking getInstance() {
        if (instance == null) {
            instance = new BlessTracking();
        }
        return instance;
    }

    /**
     * Every hit is sent as an event, whichever public method triggered it.
     */
    private void trackCategory(String category, String action, String label) {
        getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /**
     * Synchronized so two first hits on different threads cannot build two trackers.
     */
    private synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(BrahotApplication.getContext());
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    public void trackStartApp() {
        // Start, wake-up and Shabbat-open events send only a category, with null action and label.
        trackCategory("App start", null, null);
    }

    public void trackWakeUpApp() {
        trackCategory("App wake up", null, null);
    }

    public void trackOpenInShabat() {
        trackCategory("App opened in Shabbat", null, null);
    }

    public enum TimerActionType {
        TimerActionTypeStarted("Timer start"),
        TimerActionTypeStopped("Timer stop"),
        TimerActionTypeFired("Timer fire");

        /**
         * Each constant carries the action string sent with its event.
         */
        private final String mAction;
        TimerActionType(final String action) {
            mAction = action;
        }
        public String getAction() {
            return mAction;
        }
    }

    public void trackTimerAction(TimerActionType type, Item item) {
        // Parent id 1 is labeled Milk and any other id is labeled Meat.
        String milkMeatLabel = item.getParentId() == 1 ? "Milk" : "Meat";
        trackCategory("Timer action", type.getAction(), milkMeatLabel);
    }

    public enum SettingsActionType {
        SettingsActionTypeNusachSet("Nusach set"),
        SettingsActionTypeLanguageSet("Language set"),
        SettingsActionTypeFontSizeSet("Font size set");
        private final String mAction;
        SettingsActionType(final String action) {
            mAction = action;
        }
        public String getAction() {
            return mAction;
        }
    }
    public void trackSettingsAction(SettingsActionType type, int actionId) {
        // Ids outside the listed cases leave the label empty rather than failing.
        String label = "";
        switch (type) {
            case SettingsActionTypeNusachSet:
                if (actionId == 1) {
                    label = "Ashkeraz";
                } else if (actionId == 2) {
                    label = "Sfarad";
                } else if (actionId == 3) {
                    label = "Mizrah";
                }
                break;
            case SettingsActionTypeLanguageSet:
                if (actionId == 1) {
                    label = "en";
                } else if (actionId == 2) {
                    label = "ru";
                } else if (actionId == 3) {
                    label = "ka-GE";
                } else if (actionId == 4) {
                    label = "he";
                }
                break;
            case SettingsActionTypeFontSizeSet:
                // The font size is sent as its number in text, so 18 becomes "18".
                label = "" + actionId;
                break;
        }
        trackCategory("Settings changed", type.getAction(), label);
    }

    public enum BlessActionType {
        BlessActionTypeOpen("Open"),
        BlessActionTypeSetFavorite("Set favorite"),
        BlessActionTypeSetUnfavorite("Set unfavorite"),
        BlessActionTypeInfoOpened("Info opened"),
        BlessActionTypeTranslateShown("Translate shown"),
        BlessActionTypeTranslateHidden("Translate hidden");
        private final String mAction;
        BlessActionType(final String action) {
            mAction = action;
        }
        public String getAction() {
            return mAction;
        }
    }
    public void trackBlessAction(BlessActionType type, int actionId) {
        // The label is the bless action id as text.
        trackCategory("Bless action", type.getAction(), "" + actionId);
    }

    public enum PageActionType {
        ScreenNameMain("Main screen"),
        ScreenNameFavorites("Favorites"),
        ScreenNameBless("Bless"),
        ScreenNameTimers("Timers"),
        ScreenNameAppInfo("App info"),
        ScreenNameSettings("Settings"),
        ScreenNameBlessInfo("Bless info");
        private final String mAction;
        PageActionType(final String action) {
            mAction = action;
        }
        public String getAction() {
            return mAction;
        }
    }
    public void trackPageAction(PageActionType type) {
        // Screen opens carry no label, only the screen name as the action.
        trackCategory("Open screen", type.getAction(), null);
    }
}
