/*
 * Callback for sign-in: a message on success, error text otherwise.
 */
package com.daltanor.android.nabuopensdk.interfaces;

public interface NabuAuthListener {
    void onAuthSuccess(String message);

    void onAuthFailed(String error);
}
