/*
 * Asks the token endpoint for a token for a scope, sending the refresh-token parameters from the
 * request helper, and reports only whether that worked. A successful body is mapped to an Atok
 * that replaces the stored token, and then the callback gets true. Any mapping or storage failure,
 * and any Volley error, goes to onFailed with a message from ErrorMessages.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class AuthCheckRequest extends ParamsRequest {
    private static final String tokenUrl = NabuRequestHelper.concat("https://auth.example", "/token");
    HashMap<String, String> headers = new HashMap<>();

    protected AuthCheckRequest(final Context context, String scope, final AuthCheckCallback callback) {
        super(context, tokenUrl, NabuRequestHelper.getInstance().getRefreshTokenParams(context, scope),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        final ObjectMapper mapper = new ObjectMapper();
                        try {
                            // If the body is the JSON literal null, Jackson returns null, so
                            // saveToken later throws NullPointerException after clearToken has
                            // already removed the old token.
                            final Atok token = mapper.readValue(response, Atok.class);
                            final TokenStore store = TokenStore.getInstance();
                            store.clearToken(context);
                            store.saveToken(context, token);

                            callback.onSuccess(true);
                        } catch (JsonParseException e) {
                            callback.onFailed(ErrorMessages.getErrorMessage(e));
                        } catch (JsonMappingException e) {
                            callback.onFailed(ErrorMessages.getErrorMessage(e));
                        } catch (IOException e) {
                            callback.onFailed(ErrorMessages.getErrorMessage(e));
                        } catch (NullPointerException e) {
                            callback.onFailed(ErrorMessages.getErrorMessage(e));
                        } catch (Exception e) {
                            callback.onFailed(ErrorMessages.getErrorMessage(e));
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailed(ErrorMessages.getErrorMessage(error));
                    }
                });
    }

    /**
     * Volley reads the request headers from here, and each call returns the helper's form headers.
     */
    @Override
    public final Map<String, String> getHeaders() {
        return NabuRequestHelper.getInstance().getFormHeaders();
    }
}
