/*
 * Callback for pulse reads: the matching entries, or error text.
 */
package com.daltanor.android.nabuopensdk.interfaces;

import com.daltanor.android.nabuopensdk.models.PulseData;

public interface PulseListener {
    void onReceiveData(PulseData[] pulseData);

    void onReceiveFailed(String error);
}
