/*
 * Keeps the app's user settings and counters in the default SharedPreferences, with one static
 * getter and setter per value. Reads fall back to fixed defaults when a key is absent. Every write
 * goes through an editor and apply, which updates the in-memory values at once and writes to disk
 * in the background. The language id is the one value derived on first read, from the device
 * locale and the language list in the database.
 */
package com.gallazo.brachot.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gallazo.brachot.DAL.DB;
import com.gallazo.brachot.DAL.Item;
import com.gallazo.brachot.R;
import com.gallazo.brachot.app.BrahotApplication;

import java.util.Date;
import java.util.List;

public class PreferencesHelper {

    /**
     * Loaded when the class is first touched, so BrahotApplication must already have its context
     * by then.
     */
    private static SharedPreferences sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BrahotApplication.getContext());
    private static final String NUSACH_ID = "nusach_id";
    private static final String INSTALL_DATE = "install_date";
    private static final String COUNT_LAUNCH = "count_launch";
    private static final String TEXT_SIZE = "text_size";
    private static final String SHOW_TRANSLATE = "show_translate";
    private static final String SHOW_APP = "show_app";
    private static final String LANGUAGE_ID = "language_id";
    private static final String CORRECTOR_VERSION = "corrector_version";
    private static final String CORRECTOR_DONE_VERSION = "16.11.2020";

    public static int getlanguageId() {
        int languageId = sSharedPreferences.getInt(LANGUAGE_ID, 0); // get language id from settings
        if (languageId == 0) { // if not find set language id from locale
            // The database is opened just long enough to read the language list and is closed
            // before matching.
            DB db = new DB(BrahotApplication.getContext());
            db.open();
            List<Item> languages = db.getLanguages();
            db.close();
            String languageName = BrahotApplication.getContext().getResources().getConfiguration().locale.getLanguage();
            for (Item language:languages) {
                // Each language title is compared with the locale's language code, ignoring case,
                // so a code of "he" matches a title "HE". The match is stored, so later calls skip
                // the database.
                if (language.getTitle().equalsIgnoreCase(languageName)) {
                    languageId = language.getId();
                    setLanguageId(languageId);
                    break;
                }
            }
            if (languageId == 0) {
                languageId = 1; // if not find by locale set default id
                setLanguageId(languageId);
            }
        }
        return languageId;
    }

    public static void setLanguageId(int languageId) {
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putInt(LANGUAGE_ID, languageId);
        editor.apply();
    }

    public static void correctionDone() {
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putString(CORRECTOR_VERSION, CORRECTOR_DONE_VERSION);
        editor.apply();
    }

    public static boolean isCorrectionDone() {
        // The default "None" never equals the stored marker, so this stays false until
        // correctionDone has run.
        String correctVersion = sSharedPreferences.getString(CORRECTOR_VERSION, "None");
        return correctVersion.equalsIgnoreCase(CORRECTOR_DONE_VERSION);
    }

    public static int getTextSize() {
        // With no saved size, the min_text_size integer resource is the default.
        return sSharedPreferences.getInt(TEXT_SIZE, BrahotApplication.getContext().getResources().getInteger(R.integer.min_text_size));
    }

    public static boolean getShowTranslate() {
        return sSharedPreferences.getBoolean(SHOW_TRANSLATE, false);
    }

    public static void setShowTranslate(boolean show) {
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putBoolean(SHOW_TRANSLATE, show);
        editor.apply();
    }

    public static void setTextSize(int size) {
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putInt(TEXT_SIZE, size);
        editor.apply();
    }

    public static int getNusachId() {
        return sSharedPreferences.getInt(NUSACH_ID, 1);
    }

    public static void setNusachId(int id) {
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putInt(NUSACH_ID, id);
        editor.apply();
    }

    /**
     * Any caller-supplied key is read here, so these keys share one namespace with the fixed keys
     * above. "0/0" is returned when nothing was saved.
     */
    public static String getScrollForKey(String key) {
        return sSharedPreferences.getString(key, "0/0");
    }

    public static void setScrollForKey(String scroll, String key) {
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putString(key, scroll);
        editor.apply();
    }

    /**
     * Stores the flag under the SHOW_APP key; getNotNeedShowApps reads it back and gives false
     * when it is unset.
     */
    public static void setNotNeedShowApps(Boolean notNeed) {
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putBoolean(SHOW_APP, notNeed);
        editor.apply();
    }

    public static boolean getNotNeedShowApps() {
        return sSharedPreferences.getBoolean(SHOW_APP, false);
    }

    /**
     * The first call records the current time as the install time and so returns about zero. Later
     * calls return the time since then in milliseconds, the unit Date.getTime counts in.
     */
    public static long getCountDaysFromInstall() {
        long installDate = sSharedPreferences.getLong(INSTALL_DATE, 0);
        if (installDate == 0) {
            installDate = new Date().getTime();
            SharedPreferences.Editor editor = sSharedPreferences.edit();
            editor.putLong(INSTALL_DATE, installDate);
            editor.apply();
        }
        return new Date().getTime() - installDate;
    }

    public static void setCountLaunch(long countLaunch) {
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putLong(COUNT_LAUNCH, countLaunch);
        editor.apply();
    }

    public static long getCountLaunch() {
        return sSharedPreferences.getLong(COUNT_LAUNCH, 0);
    }
}
