/*
 * Stores clipboard data by sending a JSON body with an authenticated PUT, and reports success or a
 * mapped error to a CreateUpdateClipboardListener. It extends BaseRequest directly rather than
 * AuthorizedRequest. So it builds the auth headers itself after super, and it adds a JSON content
 * type whenever Volley asks for headers.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltanor.android.nabuopensdk.interfaces.CreateUpdateClipboardListener;

import java.util.Map;

import org.json.JSONObject;

final class ClipboardWriteRequest extends BaseRequest {

    JSONObject body;
    private Map<String, String> headers = null;

    public static final String URL = NabuRequestHelper.concat("https://api.example", "/api/user_storage/self.json");

    protected ClipboardWriteRequest(final Context context, JSONObject body, final CreateUpdateClipboardListener listener) {
        super(context, Request.Method.PUT,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Each success writes the whole response body to the error log level.
                        Log.e("Response", response);
                        listener.onReceiveData();
                    }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("error", String.valueOf(error.getMessage()));
                        listener.onReceiveFailed(ErrorMessages.getErrorMessage(error));
                    }
                }
        );
        // Both fields are set after super returns; Volley reads the body and headers only when it
        // sends the request.
        this.body = body;
        headers = NabuRequestHelper.getInstance().getAuthHeaders(context);
    }

    @Override
    public byte[] getBody() {
        // body must be non-null; its JSON text is encoded with the platform default charset.
        return body.toString().getBytes();
    }

    /**
     * Passing some request headers
     * */
    @Override
    public Map<String, String> getHeaders() {
        // Puts the header into the stored map on each call; repeated calls overwrite the same key.
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
