/*
 * Reports whether the user counts as authorized: true when TokenManager holds a token, otherwise
 * it falls back to TokenStore's login state.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

final class AuthChecker {

    protected static boolean isAuthorized( Context context) {
        boolean isAuthorized = TokenManager.getInstance().hasToken(context);
        if(!isAuthorized) {

            // Checked only when no token is held, so false means both stores say no.
            if(TokenStore.getInstance().isLoggedIn(context)) {
                isAuthorized = true;
            }
        }
        return isAuthorized;
    }

}
