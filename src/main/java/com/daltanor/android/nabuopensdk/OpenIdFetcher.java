/*
 * Gets the user's open id by queueing an open-id request with an access token. When no valid token
 * is stored, it first requests a token for the scope. Both success and failure reach the caller's
 * TokenCallback, and a token failure is passed on unchanged.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import java.io.UnsupportedEncodingException;

final class OpenIdFetcher extends BaseProcessor {
    protected OpenIdFetcher(final Context context) {
        super(context);
    }

    /**
     * The request constructor can throw UnsupportedEncodingException. In that case nothing is
     * queued, the stack trace is printed and the callback gets the exception message.
     */
    static void requestOpenId(final Context context, final String accessToken, final TokenCallback callback) {
        try {
            final UserOpenIdRequest req = new UserOpenIdRequest(context, accessToken, callback);
            VolleyQueueHolder.getInstance().queue.add(req);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
        }
    }

    protected final void fetchOpenId(final Context context, final String scope, final TokenCallback callback) {
        // A valid stored token is used directly. Otherwise a token is requested for scope first,
        // and the newly issued access token is used.
        if (TokenStore.isLoggedIn(context)) {
            requestOpenId(context, TokenStore.loadToken(context).accessToken, callback);
        } else {
            TokenFetcher.requestToken(context, scope, new TokenCallback() {
                @Override
                public void onSuccess(Atok atok) {
                    requestOpenId(context, atok.accessToken, callback);
                }

                @Override
                public void onFailure(String error) {
                    callback.onFailure(error);
                }
            });
        }
    }
}
