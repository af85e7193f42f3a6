/*
 * Lets a host open an item as the next page, given the fragment it came from.
 */
package com.gallazo.brachot.UI;

import android.support.v4.app.Fragment;

import com.gallazo.brachot.DAL.Item;

public interface IBlessNextPager {
    void showNext(Item newRoot, Fragment currentRootFragment);
}
