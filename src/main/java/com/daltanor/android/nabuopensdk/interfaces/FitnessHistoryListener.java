/*
 * Callback for day-by-day fitness history: one entry per day, or error text.
 */
package com.daltanor.android.nabuopensdk.interfaces;

import com.daltanor.android.nabuopensdk.models.NabuFitnessHistory;

public interface FitnessHistoryListener {
    void onReceiveData(NabuFitnessHistory[] fitnessHistory);

    void onReceiveFailed(String error);
}
