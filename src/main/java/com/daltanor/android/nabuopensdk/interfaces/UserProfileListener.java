/*
 * Callback for the user's profile, or error text on failure.
 */
package com.daltanor.android.nabuopensdk.interfaces;

import com.daltanor.android.nabuopensdk.models.UserProfile;

public interface UserProfileListener {
    void onReceiveData(UserProfile profile);

    void onReceiveFailed(String error);
}
