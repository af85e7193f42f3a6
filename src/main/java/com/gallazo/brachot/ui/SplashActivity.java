/*
 * Shows the splash layout, waits one second, then spins the logo through one full turn. The app
 * name appears when the spin starts. When the spin ends, the activity opens MainActivity and
 * finishes itself. While the animation is pending, onCreate reads the stored language from DB and,
 * if it differs from the device's default language, switches the resource locale to it. The DB
 * connection opened in onCreate stays open until the animation ends or the activity is destroyed,
 * whichever comes first.
 */
package com.gallazo.brachot.UI;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallazo.brachot.DAL.DB;
import com.gallazo.brachot.R;
import com.gallazo.brachot.app.BlessTracking;

import java.util.Locale;

/**
 *  First screen opened on startup. Shows the app title with a logo animation and applies the stored language.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Kept open until the animation ends, then closed before moving on (or at destroy, if the
     * splash is left before that).
     */
    private DB mdb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BlessTracking.getInstance().trackStartApp();

        setContentView(R.layout.activity_splash);

        ImageView img1 = (ImageView) findViewById(R.id.logo);
        Animation animation1 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A one-second pause, then one turn lasting one second. setFillAfter keeps the logo at its
        // final angle after the spin.
        animation1.setStartOffset(1000);
        animation1.setDuration(1000);
        animation1.setRepeatCount(0);
        animation1.setFillAfter(true);
        img1.setAnimation(animation1);
        animation1.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationStart(Animation arg0) {
                TextView appNameTV =  (TextView)findViewById(R.id.appNameTextView);
                appNameTV.setText(R.string.app_name);
                appNameTV.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Closing the connection and clearing the field here stops onDestroy from closing
                // it a second time.
                mdb.close();
                mdb = null;
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // finish removes the splash screen, so Back from MainActivity does not return to
                // it.
                finish();
            }
        });

        mdb = new DB(this);
        mdb.open();

        String deviceLang = Locale.getDefault().getLanguage();
        String dbLang = mdb.getCurrentLanguage().getTitle();
        // The comparison ignores case, so a stored title that differs from the device code only in
        // letter case leaves the locale alone.
        if(!deviceLang.equalsIgnoreCase(dbLang)){
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            android.content.res.Configuration conf = res.getConfiguration();
            // The title is lower-cased before it becomes a Locale, matching the case of Locale
            // language codes.
            conf.locale = new Locale(dbLang.toLowerCase());
            res.updateConfiguration(conf, dm);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving before the spin ends skips onAnimationEnd, so the database is closed here then.
        if (mdb != null) {
            mdb.close();
        }
        super.onDestroy();
    }
}
