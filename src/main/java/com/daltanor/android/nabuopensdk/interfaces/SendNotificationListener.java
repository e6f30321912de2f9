/*
 * Callback for sending a notification: a success message, or error text.
 */
package com.daltanor.android.nabuopensdk.interfaces;

public interface SendNotificationListener {
    void onSuccess(String message);

    void onFailed(String error);
}
