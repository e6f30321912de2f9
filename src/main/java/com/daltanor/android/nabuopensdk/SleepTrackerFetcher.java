/*
 * Delivers sleep tracker records for a time range by building query parameters and queueing a
 * tracker request. When no valid token is stored, it first requests a token for the scope. Start
 * and end times are always sent, while band id and model are sent only when non-empty. A token
 * failure reaches onReceiveFailed, and then no tracker request is made.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;
import android.text.TextUtils;

import com.daltanor.android.nabuopensdk.interfaces.SleepTrackerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class SleepTrackerFetcher extends BaseProcessor {
    Placeholder holder = new Placeholder();

    protected SleepTrackerFetcher(final Context context) {
        super(context);
    }

    static void queueSleepTracker(final Context context,long start,long end,  String bandId, String model, final SleepTrackerListener listener) {
        // start_time and end_time must stay the first two entries, in that order, because
        // SleepTrackerRequest reads indexes 0 and 1 back as longs.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Times are written in decimal, so start 1500 becomes the value 1500.
        params.add(new BasicNameValuePair("start_time", Long.toString(start)));
        params.add(new BasicNameValuePair("end_time", Long.toString(end)));
        // TextUtils.isEmpty is true for null and for the empty string. So for bandId null and
        // model x, the list holds three entries: start_time, end_time and model.
        if(!TextUtils.isEmpty(bandId))
            params.add(new BasicNameValuePair("band_id", bandId));
        if(!TextUtils.isEmpty(model))
            params.add(new BasicNameValuePair("model", model));

        final SleepTrackerRequest req = new SleepTrackerRequest(context, params, listener);
        VolleyQueueHolder.getInstance().queue.add(req);
    }

    protected final void fetchSleepTracker(final Context context,
                                             final String scope,
                                             final long start,
                                             final long end,
                                             final String bandId,
                                             final String model,
                                             final SleepTrackerListener listener) {
        // With a valid stored token the request is queued at once. Otherwise a token is requested
        // for scope first, and the tracker request is queued only after that succeeds.
        if (TokenStore.isLoggedIn(context)) {
            queueSleepTracker(context, start, end, bandId, model, listener);
        } else {
            TokenFetcher.requestToken(context, scope, new TokenCallback() {
                @Override
                public void onSuccess(Atok atok) {

                    queueSleepTracker(context, start, end, bandId, model, listener);
                }

                @Override
                public void onFailure(String error) {
                    listener.onReceiveFailed(error);
                }
            });
        }
    }
}
