package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.BandListListener;

/**
 * Class required by fitness feature.
 */
final class BandListFetcher extends BaseProcessor {

    Placeholder2 placeholder = new Placeholder2();

    protected BandListFetcher(Context context) {
        super(context);
    }
    /**
     * @param context: when request the fresh token, it is used. And request volley queue.
     * @param scope: when request the fresh token, it is used.
     * @param listener: when auth failed, call its fail method. When token fetched successfully, call the request chain.
     */
    protected final void fetchBands(final Context context, final String scope, final BandListListener listener) {

        // When logged in, the request is sent at once. Otherwise a token is requested first, and
        // the band list is enqueued only from onSuccess; on failure the listener gets the message
        // and nothing is sent.
        if(TokenStore.getInstance().isLoggedIn(context)) {
            enqueueBandList(context, listener);
        } else {

            TokenFetcher.requestToken(context, scope, new TokenCallback() {
                @Override
                public void onSuccess(Atok atok) {
                    enqueueBandList(context, listener);
                }

                @Override
                public void onFailure(String message) {
                    listener.onReceiveFailed(message);
                }
            });
        }
    }

    /**
     * The queue field stays null until VolleyQueueHolder.initQueue has run, so that must happen
     * before this is called.
     */
    static void enqueueBandList(final Context context, final BandListListener listener) {
        BandDetailsRequest request = new BandDetailsRequest(context, listener);
        VolleyQueueHolder.getInstance().queue.add(request);
    }
}
