/*
 * Callback for live data: each fitness reading, a band's connection state changes as an int, and
 * text when registration fails.
 */
package com.daltanor.android.nabuopensdk.interfaces;

import com.daltanor.android.nabuopensdk.models.NabuBand;
import com.daltanor.android.nabuopensdk.models.NabuFitness;

public interface LiveDataListener {
    void onLiveDataReceived(NabuFitness fitness);

    void onConnectionStateChanged(NabuBand band, int newState);

    void onRegistrationFailed(String error);
}
