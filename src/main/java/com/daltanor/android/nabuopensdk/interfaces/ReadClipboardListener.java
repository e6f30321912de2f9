/*
 * Callback for clipboard reads: one entry per owner found, which may be none, or error text.
 */
package com.daltanor.android.nabuopensdk.interfaces;

import com.daltanor.android.nabuopensdk.models.ClipboardData;

public interface ReadClipboardListener {
    void onReceiveData(ClipboardData[] clipboardData);

    void onReceiveFailed(String error);
}
