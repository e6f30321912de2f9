package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.FitnessHistoryListener;

/**
 * Class required by fitness feature.
 */
final class FitnessHistoryFetcher extends BaseProcessor {

    FitnessHolder holder = FitnessHolder.getInstance();

    protected FitnessHistoryFetcher(Context context) {
        super(context);
    }

    /**
     * bandId and model are passed to the request unchanged. The queue must already exist through
     * VolleyQueueHolder.initQueue.
     */
    static void enqueueHistory(final Context context, final int days, final String bandId, final String model, final FitnessHistoryListener listener) {
        FitnessHistoryRequest fsRequest = new FitnessHistoryRequest(context, days, bandId, model, listener);
        VolleyQueueHolder.getInstance().queue.add(fsRequest);
    }
    /**
     * @param context: when request the fresh token, it is used. And request volley queue.
     * @param scope: when request the fresh token, it is used.
     * @param days: used to fetch history.
     * @param listener: when auth failed, call its fail method. When token fetched successfully, call the request chain.
     */
    protected final void fetchHistory(final Context context, final String scope, final int days, final String bandId, final String model, final FitnessHistoryListener listener) {

        // When logged in, the history request is sent at once. Otherwise a token is requested for
        // scope first, and the history is enqueued only from onSuccess; on failure only
        // onReceiveFailed is called.
        if(TokenStore.getInstance().isLoggedIn(context)) {
            enqueueHistory(context, days, bandId, model, listener);
        } else {

            TokenFetcher.requestToken(context, scope, new TokenCallback() {
                @Override
                public void onSuccess(Atok atok) {
                    enqueueHistory(context, days, bandId, model, listener);
                }

                @Override
                public void onFailure(String message) {
                    listener.onReceiveFailed(message);
                }
            });
        }
    }
}
