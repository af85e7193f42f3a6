/*
 * Asks a fragment to redraw its text under the current size preference.
 */
package com.gallazo.brachot.UI;

public interface ITextSizeChanger {
    public void changeTextSize();
}
