/*
 * Volley error callback for notification posts: it turns the VolleyError into a message through
 * ErrorMessages and reports it with the listener's onFailed.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltanor.android.nabuopensdk.interfaces.SendNotificationListener;

final class NotificationErrorListener implements Response.ErrorListener {
	
	final SendNotificationListener listener;
	final Context context;
	
	NotificationErrorListener(SendNotificationListener listener, Context context) {
		super();
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		listener.onFailed(ErrorMessages.getErrorMessage(error));
	}
}
