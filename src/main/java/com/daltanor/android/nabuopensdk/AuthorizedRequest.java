/*
 * Base for requests that send OAuth headers: the header map is built once at construction from the
 * stored access token and returned for every getHeaders call.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;

import java.util.Map;

class AuthorizedRequest extends BaseRequest {

    protected AuthorizedRequest(Context context, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context, method, url, listener, errorListener);
        // Captured here, so a token stored after construction does not reach this request.
        headers = NabuRequestHelper.getInstance().getAuthHeaders(context);
    }

    private Map<String, String> headers;

    @Override
    public Map<String, String> getHeaders() {

        return  headers;

    }
}
