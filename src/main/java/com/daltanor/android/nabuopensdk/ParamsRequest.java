/*
 * Sends a POST whose form body comes from the map given at construction. Volley reads getParams
 * when it builds the body, so changes made to the map before sending are included.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;

import java.util.Map;

class ParamsRequest extends BaseRequest {

    private Map<String, String> params;


    protected ParamsRequest(Context context, String url, final Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context, Method.POST, url, listener, errorListener);
        this.params = params;

    }

    @Override
    protected Map<String, String> getParams() {

        return params;
    }
}
