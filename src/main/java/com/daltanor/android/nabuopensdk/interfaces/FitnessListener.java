/*
 * Callback for fitness reads: one entry per band, or error text.
 */
package com.daltanor.android.nabuopensdk.interfaces;

import com.daltanor.android.nabuopensdk.models.NabuFitness;

public interface FitnessListener {
    void onReceiveData(NabuFitness[] fitness);

    void onReceiveFailed(String error);
}
