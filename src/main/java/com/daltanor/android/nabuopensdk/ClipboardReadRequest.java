/*
 * Reads stored clipboard entries with an authenticated GET whose query string is built from the
 * caller's name/value pairs. The response string is first parsed as a JSON array only to check
 * whether it is empty. An empty array yields a zero-length ClipboardData array. Otherwise Jackson
 * maps the string into ClipboardData objects and ignores unknown fields. Any exception during
 * parsing, and any Volley error, becomes a text message from ErrorMessages passed to
 * onReceiveFailed.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.daltanor.android.nabuopensdk.interfaces.ReadClipboardListener;
import com.daltanor.android.nabuopensdk.models.ClipboardData;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

final class ClipboardReadRequest extends AuthorizedRequest {

    public static final String URL = NabuRequestHelper.concat("https://api.example", "/api/user_storage.json");

    protected ClipboardReadRequest(final Context context, List<NameValuePair> params, final ReadClipboardListener listener) {
        // Null or empty params leave the URL without a query. Otherwise the pairs are UTF-8
        // form-encoded after a question mark.
        super(context, Request.Method.GET,NabuRequestHelper.getInstance().appendQuery(URL, params),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        try {
                            // A non-array body, such as an error object, throws here and is caught
                            // by the final catch.
                            JSONArray array = new JSONArray(response);

                            if(array.length() == 0) {
                                // Empty results give a new zero-length array rather than null.
                                listener.onReceiveData(new ClipboardData[0]);
                            } else {
                                // Jackson parses the same string a second time, this time into
                                // typed objects.
                                ClipboardData[] clipboardData = mapper.readValue(response, ClipboardData[].class);
                                listener.onReceiveData(clipboardData);
                            }

                        } catch (JsonParseException e){
                            listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
                        } catch (JsonMappingException e) {
                            listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
                        } catch (IOException e) {
                            listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
                        } catch (Exception e) {
                            listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
                        }
                    }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Connection failures, timeouts and HTTP error statuses arrive here rather
                        // than in onResponse.
                        listener.onReceiveFailed(ErrorMessages.getErrorMessage(error));
                    }
                }
        );

    }





}
