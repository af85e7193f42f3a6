/*
 * Holds the main activity weakly; reads give null once it's collected or never set.
 */
package com.gallazo.brachot

import java.lang.ref.WeakReference

object ActivityHolder {
    private var activityRef: WeakReference<MainActivity>? = null

    var activity: MainActivity?
        get() = activityRef?.get()
        set(value) {
            activityRef = WeakReference(value)
        }
}
