package com.daltanor.android.nabuopensdk;

/**
 * Receives the outcome of checkAppAuthorized.
 */
public interface AuthCheckCallback {
    void onSuccess(boolean success);

    void onFailed(String error);
}
