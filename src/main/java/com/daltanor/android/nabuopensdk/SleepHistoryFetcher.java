/*
 * Delivers sleep history for a number of days, a band id and a model by queueing a history
 * request. When no valid token is stored, it first requests a token for the scope. The parameters
 * pass to the request unchanged. A token failure reaches onReceiveFailed, and then no history
 * request is made.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.SleepHistoryListener;

final class SleepHistoryFetcher extends BaseProcessor {
    protected SleepHistoryFetcher(final Context context) {
        super(context);
    }

    /**
     * Adds the request to the shared Volley queue and returns at once, and results arrive later
     * through the listener.
     */
    static void queueSleepHistory(final Context context, int days, String bandId, String model, final SleepHistoryListener listener) {
        final SleepHistoryRequest req = new SleepHistoryRequest(context, days, bandId, model, listener);
        VolleyQueueHolder.getInstance().queue.add(req);
    }

    protected final void fetchSleepHistory(final Context context,
                                             final String scope,
                                             final int days,
                                             final String bandId,
                                             final String model,
                                             final SleepHistoryListener listener) {
        // With a valid stored token the request is queued at once. Otherwise a token is requested
        // for scope first, and the history is queued only after that succeeds.
        if (TokenStore.isLoggedIn(context)) {
            queueSleepHistory(context, days, bandId, model, listener);
        } else {
            TokenFetcher.requestToken(context, scope, new TokenCallback() {
                @Override
                public void onSuccess(Atok atok) {

                    // The anonymous callback reads the outer final parameters, so the queued
                    // request gets the same days, band id and model as the original call.
                    queueSleepHistory(context, days, bandId, model, listener);
                }

                @Override
                public void onFailure(String error) {
                    listener.onReceiveFailed(error);
                }
            });
        }
    }
}
