/*
 * Callback for a clipboard delete: a bare success, or error text.
 */
package com.daltanor.android.nabuopensdk.interfaces;

public interface DeleteClipboardListener {
    void onReceiveData();

    void onReceiveFailed(String error);
}
