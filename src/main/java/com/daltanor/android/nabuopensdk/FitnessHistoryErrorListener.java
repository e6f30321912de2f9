/*
 * Reports a failed fitness history request to the caller's FitnessHistoryListener as the text that
 * ErrorMessages builds from the Volley error.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltanor.android.nabuopensdk.interfaces.FitnessHistoryListener;

final class FitnessHistoryErrorListener implements Response.ErrorListener {
	FitnessHistoryErrorListener(FitnessHistoryListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	final FitnessHistoryListener listener;
	final Context context;

	@Override
	public final void onErrorResponse(VolleyError error) {
		// This is the only path for network and HTTP errors of a history request.
		listener.onReceiveFailed(ErrorMessages.getErrorMessage(error));
	}
}
