/*
 * Callback for a scope check: the granted scopes, or error text.
 */
package com.daltanor.android.nabuopensdk.interfaces;

public interface ScopeCheckListener {
    void onSuccess(String[] scopes);

    void onFailed(String error);
}
