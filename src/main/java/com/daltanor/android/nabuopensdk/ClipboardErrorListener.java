/*
 * Volley error callback for clipboard reads: it converts the VolleyError into a message through
 * ErrorMessages and passes it to the listener's onReceiveFailed.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltanor.android.nabuopensdk.interfaces.ReadClipboardListener;

final class ClipboardErrorListener implements Response.ErrorListener {
	final ReadClipboardListener listener;
	final Context context;
	
	ClipboardErrorListener(ReadClipboardListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		listener.onReceiveFailed(ErrorMessages.getErrorMessage(error));
	}
}
