/*
 * Volley error callback for pulse fetches: it converts the VolleyError into a message with
 * ErrorMessages and hands it to the listener's onReceiveFailed.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltanor.android.nabuopensdk.interfaces.PulseListener;

final class PulseErrorListener implements Response.ErrorListener {

	final PulseListener listener;
	final Context context;
	
	PulseErrorListener(PulseListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		listener.onReceiveFailed(ErrorMessages.getErrorMessage(error));
	}

}
