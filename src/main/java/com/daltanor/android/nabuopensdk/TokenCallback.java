/*
 * Receives the issued token on success, or an error message on failure.
 */
package com.daltanor.android.nabuopensdk;

interface TokenCallback {
    void onSuccess(Atok atok);

    void onFailure(String error);
}
