/*
 * Base for every SDK string request: it gives each one a Volley retry policy with a 60-second
 * initial timeout, three retries and a backoff multiplier of 2.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

abstract class BaseRequest extends StringRequest {
    /**
     * 60 * 1000 = 60000 ms. Volley adds timeout times multiplier on each retry, so the timeouts
     * run 60 s, 180 s, 540 s and then 1620 s.
     */
    private static final int TIMEOUT = 60 * 1000;
    private static final int MAX_RETRIES = 3;
    private static final float BACKOFF_MULT = 2f;

    protected BaseRequest(final Context context, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT,
                MAX_RETRIES,
                BACKOFF_MULT));
    }
}
