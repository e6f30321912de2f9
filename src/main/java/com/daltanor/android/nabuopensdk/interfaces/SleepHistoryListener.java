/*
 * Callback for day-by-day sleep history: one entry per day, or error text.
 */
package com.daltanor.android.nabuopensdk.interfaces;

import com.daltanor.android.nabuopensdk.models.NabuSleepHistory;

public interface SleepHistoryListener {
    void onReceiveData(NabuSleepHistory[] sleepHistory);

    void onReceiveFailed(String error);
}
