/*
 * Callback for the user's openid, or error text on failure.
 */
package com.daltanor.android.nabuopensdk.interfaces;

public interface UserOpenIdListener {
    void onReceiveData(String openId);

    void onReceiveFailed(String error);
}
