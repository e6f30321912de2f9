/*
 * Deletes the user's stored clipboard data with an authenticated DELETE. It reports completion, or
 * an error message mapped by ErrorMessages, to a DeleteClipboardListener.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltanor.android.nabuopensdk.interfaces.DeleteClipboardListener;

final class ClipboardDeleteRequest extends AuthorizedRequest {

    public static final String URL = NabuRequestHelper.concat("https://api.example", "/api/user_storage/self.json");

    protected ClipboardDeleteRequest(final Context context, final DeleteClipboardListener listener) {
        super(context, Request.Method.DELETE,
                NabuRequestHelper.getInstance().appendQuery(URL, null),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response body is ignored; any success status counts as a completed
                        // delete.
                        listener.onReceiveData();
                    }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures carry only the mapped text, not the VolleyError itself.
                        listener.onReceiveFailed(ErrorMessages.getErrorMessage(error));
                    }
                }
        );

    }



}
