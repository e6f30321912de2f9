/*
 * Queues a token request for a scope on the shared Volley queue, and the outcome reaches the
 * callback later.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

final class TokenFetcher extends BaseProcessor {

    protected TokenFetcher(final Context context) {
        super(context);
    }

    protected static void requestToken(final Context context, final String scope, final TokenCallback callback) {
        TokenRequest req = new TokenRequest(context, scope, callback);
        VolleyQueueHolder.getInstance().queue.add(req);
    }
}
