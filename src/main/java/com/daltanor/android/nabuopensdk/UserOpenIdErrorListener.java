/*
 * Volley error callback for the token-info lookup: it converts the VolleyError through
 * ErrorMessages and reports it with the callback's onFailure.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class UserOpenIdErrorListener implements Response.ErrorListener {

	final TokenCallback callback;
	final Context context;
	
	UserOpenIdErrorListener(TokenCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		callback.onFailure(ErrorMessages.getErrorMessage(error));
	}

}
