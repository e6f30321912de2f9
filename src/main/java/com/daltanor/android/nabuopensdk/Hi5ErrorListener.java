/*
 * Reports a failed handshake request to the caller's Hi5Listener as the text that ErrorMessages
 * builds from the Volley error.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltanor.android.nabuopensdk.interfaces.Hi5Listener;

final class Hi5ErrorListener implements Response.ErrorListener {
	Hi5ErrorListener(Hi5Listener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	final Hi5Listener listener;
	final Context context;

	@Override
	public final void onErrorResponse(VolleyError error) {
		// This is the only path for network and HTTP errors of a handshake request.
		listener.onReceiveFailed(ErrorMessages.getErrorMessage(error));
	}
}
