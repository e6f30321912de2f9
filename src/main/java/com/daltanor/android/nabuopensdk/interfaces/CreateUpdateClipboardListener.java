/*
 * Callback for a clipboard write: success carries no data, failure gives error text.
 */
package com.daltanor.android.nabuopensdk.interfaces;

public interface CreateUpdateClipboardListener {
    void onReceiveData();

    void onReceiveFailed(String error);
}
