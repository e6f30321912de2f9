/*
 * Callback for sleep tracker reads: one entry per sleep period, or error text.
 */
package com.daltanor.android.nabuopensdk.interfaces;

import com.daltanor.android.nabuopensdk.models.NabuSleepTracker;

public interface SleepTrackerListener {
    void onReceiveData(NabuSleepTracker[] sleepTracker);

    void onReceiveFailed(String error);
}
