package com.gallazo.brachot.UI;

import com.gallazo.brachot.DAL.Item;

import java.util.List;

/**
 * An interface implemented by activities that contains timer fragments. Used for trigger start timer, stop timer (cancel) and load timers.
 */
public interface TimerHandler {

    /**
     * The duration is given in seconds.
     */
    void startTimer(Item item, int timeInSeconds);
    void stopTimer(Item item);
    List<Item> getTimers();

}
