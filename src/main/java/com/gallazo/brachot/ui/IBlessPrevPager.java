/*
 * Lets a host ask a fragment for the item it is rooted on.
 */
package com.gallazo.brachot.UI;

import com.gallazo.brachot.DAL.Item;

public interface IBlessPrevPager {
    Item getRootItem();
}
