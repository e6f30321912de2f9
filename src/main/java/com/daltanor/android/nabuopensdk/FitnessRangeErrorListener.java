/*
 * Reports a failed fitness range request to the caller's FitnessListener as the text that
 * ErrorMessages builds from the Volley error.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltanor.android.nabuopensdk.interfaces.FitnessListener;

final class FitnessRangeErrorListener implements Response.ErrorListener {
	FitnessRangeErrorListener(FitnessListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	final FitnessListener listener;
	final Context context;

	@Override
	public final void onErrorResponse(VolleyError error) {
		// This is the only path for network and HTTP errors of a range request.
		listener.onReceiveFailed(ErrorMessages.getErrorMessage(error));
	}
}
