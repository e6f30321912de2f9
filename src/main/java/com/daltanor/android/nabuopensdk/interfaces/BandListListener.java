/*
 * Callback for the band list: the bands on success, error text otherwise.
 */
package com.daltanor.android.nabuopensdk.interfaces;

import com.daltanor.android.nabuopensdk.models.NabuBand;

public interface BandListListener {
    void onReceiveData(NabuBand[] bands);

    void onReceiveFailed(String error);
}
