/*
 * Fetches sleep history records for the query values days, band_id and model, and passes them to a
 * SleepHistoryListener as an array. An empty JSON array yields a zero-length array without using
 * Jackson; otherwise Jackson maps the body to NabuSleepHistory objects. Volley errors and parse
 * failures go to onReceiveFailed with a message from ErrorMessages.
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
import com.daltanor.android.nabuopensdk.interfaces.SleepHistoryListener;
import com.daltanor.android.nabuopensdk.models.NabuSleepHistory;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

final class SleepHistoryRequest extends AuthorizedRequest {
    protected static final String historyUrl = NabuRequestHelper.concat("https://api.example", "/api/sleep_history.json");

    protected SleepHistoryRequest(final Context context, int days, String bandId, String model, final SleepHistoryListener listener) {
        // buildUrl pairs names and values by position, so the two arrays must keep the same order.
        // For example, days 7 becomes the value string 7.
        super(context, Request.Method.GET, NabuRequestHelper.getInstance().buildUrl(historyUrl, new String[]{"days", "band_id", "model"}, new String[]{String.valueOf(days), bandId, model}),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        final ObjectMapper mapper = new ObjectMapper();
                        // Properties in the body that NabuSleepHistory lacks are ignored rather
                        // than failing the mapping.
                        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        try {
                            // The body must be a JSON array. An object or plain text throws
                            // JSONException here, and every failure below reaches onReceiveFailed.
                            JSONArray array = new JSONArray(response);
                            // For the body [] the listener gets an empty array, not null, and the
                            // mapper is not used.
                            if (array.length() == 0)
                                listener.onReceiveData(new NabuSleepHistory[0]);
                            else {
                                NabuSleepHistory[] res = mapper.readValue(response, NabuSleepHistory[].class);
                                listener.onReceiveData(res);
                            }
                        } catch (JSONException e) {
                            listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
                        } catch (JsonParseException e) {
                            listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
                        } catch (JsonMappingException e) {
                            listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
                        } catch (IOException e) {
                            listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onReceiveFailed(ErrorMessages.getErrorMessage(error));
                    }
                });
    }
}
