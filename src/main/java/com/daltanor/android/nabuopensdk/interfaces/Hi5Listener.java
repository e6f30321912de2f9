/*
 * Callback for hi5 reads: the matching entries, or error text.
 */
package com.daltanor.android.nabuopensdk.interfaces;

import com.daltanor.android.nabuopensdk.models.Hi5Data;

public interface Hi5Listener {
    void onReceiveData(Hi5Data[] hi5Data);

    void onReceiveFailed(String error);
}
