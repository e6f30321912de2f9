/*
 * Requests a token for a scope with the refresh-token parameters from the request helper and hands
 * the result to a TokenCallback. A successful body is mapped to an Atok, replaces the stored token
 * and is passed to onSuccess. Any mapping or storage failure, and any Volley error, reaches
 * onFailure with a message from ErrorMessages.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

final class TokenRequest extends ParamsRequest {
    private static final String tokenUrl = NabuRequestHelper.concat("https://auth.example", "/token");

    protected TokenRequest(final Context context, final String scope, final TokenCallback callback) {
        super(context, tokenUrl, NabuRequestHelper.getInstance().getRefreshTokenParams(context, scope),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        final ObjectMapper mapper = new ObjectMapper();
                        try {
                            // For the body null, Jackson returns null, so saveToken throws
                            // NullPointerException after clearToken has already removed the old
                            // token.
                            final Atok token = mapper.readValue(response, Atok.class);
                            final TokenStore store = TokenStore.getInstance();
                            // Clearing before saving leaves no key from the previous token behind,
                            // even when the new token has a null field.
                            store.clearToken(context);
                            store.saveToken(context, token);

                            callback.onSuccess(token);
                        } catch (JsonParseException e) {
                            callback.onFailure(ErrorMessages.getErrorMessage(e));
                        } catch (JsonMappingException e) {
                            callback.onFailure(ErrorMessages.getErrorMessage(e));
                        } catch (IOException e) {
                            callback.onFailure(ErrorMessages.getErrorMessage(e));
                        } catch (NullPointerException e) {
                            callback.onFailure(ErrorMessages.getErrorMessage(e));
                        } catch (Exception e) {
                            callback.onFailure(ErrorMessages.getErrorMessage(e));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailure(ErrorMessages.getErrorMessage(error));
                    }
                });
    }
}
