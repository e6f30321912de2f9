/*
 * Fetches sleep tracker records for the given query parameters and passes them to a
 * SleepTrackerListener as an array. The parameter list is appended to the sleep URL. An empty JSON
 * array yields a zero-length array; otherwise Jackson maps the body to NabuSleepTracker objects.
 * Every parse failure and Volley error goes to onReceiveFailed with a message from ErrorMessages.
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
import com.daltanor.android.nabuopensdk.interfaces.SleepTrackerListener;
import com.daltanor.android.nabuopensdk.models.NabuSleepTracker;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

final class SleepTrackerRequest extends AuthorizedRequest {
    public static final String sleepUrl = NabuRequestHelper.concat("https://api.example", "/api/sleep.json");

    protected SleepTrackerRequest(final Context context, final List<NameValuePair> list, final SleepTrackerListener listener) {
        // appendQuery adds the list's name-value pairs to sleepUrl. The list built by
        // SleepTrackerFetcher starts with start_time and end_time.
        super(context, Request.Method.GET, NabuRequestHelper.getInstance().appendQuery(sleepUrl, list),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        final ObjectMapper mapper = new ObjectMapper();
                        // Properties that NabuSleepTracker lacks are skipped instead of failing
                        // the mapping.
                        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        try {
                            // A body that is not a JSON array throws JSONException here, and only
                            // the final Exception catch handles it.
                            JSONArray array = new JSONArray(response);
                            if(array.length() == 0)
                                listener.onReceiveData(new NabuSleepTracker[0]);
                            else {
                                NabuSleepTracker[] res = mapper.readValue(response, NabuSleepTracker[].class);

                                // These lines parse the first two list values as longs, so a
                                // non-numeric value in either slot would throw and reach
                                // onReceiveFailed before onReceiveData.
                                long start = Long.parseLong(list.get(0).getValue());
                                long end = Long.parseLong(list.get(1).getValue());

                                listener.onReceiveData(res);
                            }

                        } catch (JsonParseException e) {
                            listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
                        } catch (JsonMappingException e) {
                            listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
                        } catch (IOException e) {
                            listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
                        } catch (Exception e) {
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
