/*
 * Fetches the user's band list with an authenticated GET and hands it to a BandListListener. The
 * response string is first parsed as a JSON array only to test for emptiness. An empty array
 * yields a zero-length NabuBand array. Otherwise Jackson maps the same string into NabuBand
 * objects. Every parse, mapping or other exception, and every Volley error, is turned into text by
 * ErrorMessages and passed to onReceiveFailed, so the listener gets exactly one of the two
 * callbacks.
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
import com.daltanor.android.nabuopensdk.interfaces.BandListListener;
import com.daltanor.android.nabuopensdk.models.NabuBand;

import java.io.IOException;

import org.json.JSONArray;

final class BandDetailsRequest extends AuthorizedRequest {

    public static final String URL = NabuRequestHelper.concat("https://api.example", "/api/band/details.json");
    protected BandDetailsRequest(final Context context, final BandListListener listener) {
        super(context, Request.Method.GET,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        // Unknown fields in the server JSON are skipped instead of failing the
                        // whole mapping.
                        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        try {
                            // A body that is not a JSON array, such as an error object, throws
                            // here and lands in the final catch.
                            JSONArray array = new JSONArray(response);

                            if(array.length() == 0) {
                                // The empty case skips Jackson and returns a new zero-length array
                                // rather than null.
                                listener.onReceiveData(new NabuBand[0]);
                            } else {
                                NabuBand[] bandDetails = mapper.readValue(response, NabuBand[].class);
                                listener.onReceiveData(bandDetails);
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
                        // Volley routes connection failures, timeouts and HTTP error statuses here
                        // instead of to onResponse.
                        listener.onReceiveFailed(ErrorMessages.getErrorMessage(error));
                    }
                }
        );

    }
}
