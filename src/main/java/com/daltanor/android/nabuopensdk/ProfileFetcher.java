/*
 * Delivers the user profile to a UserProfileListener by queueing a profile request. When no valid
 * token is stored, it first requests a token for the scope. A token failure reaches
 * onReceiveFailed, and then no profile request is made.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.UserProfileListener;

final class ProfileFetcher extends BaseProcessor {
    ProfileCache cache = ProfileCache.getInstance();

    protected ProfileFetcher(final Context context) {
        super(context);
    }

    /**
     * Adds the request to the shared Volley queue and returns at once, and the listener is called
     * later from the request's handlers.
     */
    static void queueProfile(final Context context, final UserProfileListener listener) {
        final ProfileRequest req = new ProfileRequest(context, listener);
        VolleyQueueHolder.getInstance().queue.add(req);
    }

    protected final void fetchProfile(final Context context, final String scope, final UserProfileListener listener) {

        // isCached is static and always returns false, so this branch runs on every call.
        if (!cache.isCached()) {
            // With a valid stored token the profile is queued at once. Otherwise a token is
            // requested for scope first.
            if (TokenStore.isLoggedIn(context)) {
                queueProfile(context, listener);
            } else {
                TokenFetcher.requestToken(context, scope, new TokenCallback() {
                    @Override
                    public void onSuccess(Atok atok) {
                        queueProfile(context, listener);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onReceiveFailed(error);
                    }
                });
            }
        }

    }
}
