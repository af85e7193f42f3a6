/*
 * Shows one timer Item in a TimerView whose text field takes input from a CustomKeyboard. The
 * hosting activity must implement TimerHandler. The start button either stops a running timer or
 * parses the field as "HH:MM" and starts one through the handler, and then refreshData redraws the
 * view. setItem can be called before or after the view exists, because refreshData does nothing
 * until both the view and the item are set. A timer counts as running when its end time, in epoch
 * seconds, is positive.
 */
package com.gallazo.brachot.UI;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gallazo.brachot.DAL.Item;
import com.gallazo.brachot.R;
import com.gallazo.brachot.UI.components.CustomKeyboard;
import com.gallazo.brachot.UI.components.TimerView;

/**
 * Fragment that shows a single timer.
 * Component allow users define/set/trigger timer.
 * Design of component(layout xml) defined in View class - TimerView.
 */
public class TimerFragment extends Fragment {

    /**
     * The hosting activity, cast in onCreateView; it performs the start and stop requests.
     */
    private TimerHandler mTimerHandler;
    private TimerView mTimerView;
    private Item mItem;

    public TimerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_timer, container, false);

        KeyboardView keyboardView = (KeyboardView) rootView.findViewById(R.id.keyboardview);
        // The keyboard is attached to the TimerView's field, so time entry goes through the custom
        // key layout.
        CustomKeyboard mCustomKeyboard = new CustomKeyboard(getActivity(), keyboardView, R.xml.keyboard);
        mTimerView = (TimerView)rootView.findViewById(R.id.timerView);
        EditText edit = mTimerView.getEditText();
        mCustomKeyboard.registerEditText(edit);

        // The cast throws ClassCastException if the hosting activity does not implement
        // TimerHandler.
        mTimerHandler = (TimerHandler)getActivity();

        mTimerView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Do nothing
            }
        });

        mTimerView.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A positive end time means the timer is running, so the same button stops it.
                if(mItem.getEndTime() > 0){
                    mTimerHandler.stopTimer(mItem);

                } else{
                    mTimerView.getEditText().clearFocus();
                    EditText edit = mTimerView.getEditText();

                    // Text must be in "HH:MM" form. Characters 0-1 are hours and 3-4 are minutes,
                    // so "01:30" gives 3600 + 1800 = 5400 seconds. Other text starts no timer, and
                    // refreshData below shows the default time again.
                    try {
                        int hourInSeconds = Integer.parseInt(edit.getText().toString().substring(0,2)) * 3600;
                        int minuteInSeconds = Integer.parseInt(edit.getText().toString().substring(3,5)) * 60;
                        int timeInSeconds = hourInSeconds + minuteInSeconds;

                        mTimerHandler.startTimer(mItem, timeInSeconds);
                    } catch (NumberFormatException | IndexOutOfBoundsException e) {
                        // not a time: nothing to start
                    }
                }
                // Runs after both branches, so the button label and field switch between the
                // running and idle states.
                refreshData();
            }
        });

        refreshData();
        return rootView;
    }

    public void setItem(Item item){
        mItem = item;
        refreshData();
    }

    /**
     * Refresh timer view for selected timer. If timer already started than show the remaining time, otherwise enable editing and show the default duration.
     */
    public void refreshData(){
        if(mTimerView != null && mItem != null){
            if(mItem.getEndTime() > 0){
                // Current time in epoch seconds, the same unit as getEndTime.
                int currentTime = (int)(System.currentTimeMillis() / 1000);
                int remainingTime = mItem.getEndTime() - currentTime;
                // The field is locked while a timer runs, so only the stop action is available.
                mTimerView.getEditText().setEnabled(false);

                // Splits the remaining seconds into hours, minutes and seconds. For example, 3725
                // gives 1 hour, then 125 gives 2 minutes, then 5 seconds, shown as "01:02:05".
                int hours = remainingTime / 3600;
                remainingTime = remainingTime - hours * 3600;
                int minutes = remainingTime / 60;
                remainingTime = remainingTime - minutes * 60;
                int seconds = remainingTime;

                mTimerView.getEditText().setText("" + (hours > 9 ? hours : "0" + hours) + ":" + (minutes > 9 ? minutes : "0" + minutes) + ":" + (seconds > 9 ? seconds : "0" + seconds));
                mTimerView.getStartButton().setText(R.string.stop_timer_text);

            } else{
                mTimerView.getEditText().setEnabled(true);
                // Idle timers show a default duration chosen by parent id. For other parent ids,
                // the field keeps its current text.
                if(mItem.getParentId() == 1){
                    mTimerView.getEditText().setText("01:00");
                } else if(mItem.getParentId() == 2){
                    mTimerView.getEditText().setText("06:00");
                }
                mTimerView.getStartButton().setText(R.string.start_timer_text);
            }
        }
    }
}
