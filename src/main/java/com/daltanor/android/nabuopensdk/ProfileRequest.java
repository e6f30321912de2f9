/*
 * Fetches the user profile JSON and passes it to a UserProfileListener. The body is first checked
 * as a JSON object. An empty object yields a default UserProfile; otherwise Jackson maps the body,
 * and the profile cache is cleared before delivery. Parse failures and Volley errors all go to
 * onReceiveFailed with a message from ErrorMessages.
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
import com.daltanor.android.nabuopensdk.interfaces.UserProfileListener;
import com.daltanor.android.nabuopensdk.models.UserProfile;

import java.io.IOException;

import org.json.JSONObject;

final class ProfileRequest extends AuthorizedRequest {
    protected static final String profileUrl = NabuRequestHelper.concat("https://api.example", "/api/user_profile.json");

    protected ProfileRequest(final Context context, final UserProfileListener listener) {
        super(context, Request.Method.GET, profileUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        final ObjectMapper mapper = new ObjectMapper();
                        // Fields in the body that UserProfile lacks are skipped instead of failing
                        // the mapping.
                        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        try {
                            // A body that is not a JSON object, such as an array or plain text,
                            // throws JSONException here, and only the final Exception catch
                            // handles it.
                            JSONObject obj = new JSONObject(response);
                            // For the body {} the listener gets a new UserProfile with its default
                            // values, and the cache is left alone.
                            if (obj.length() == 0) {
                                listener.onReceiveData(new UserProfile());
                            } else {
                                final UserProfile profile = mapper.readValue(response, UserProfile.class);
                                ProfileCache.getInstance().clearCache();
                                listener.onReceiveData(profile);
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
