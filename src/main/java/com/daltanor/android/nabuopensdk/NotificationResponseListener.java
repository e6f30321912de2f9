/*
 * Reports "Success" to the listener for every response Volley delivers as successful; the response
 * body is not examined.
 */
package com.daltanor.android.nabuopensdk;

import com.android.volley.Response;
import com.daltanor.android.nabuopensdk.interfaces.SendNotificationListener;

final class NotificationResponseListener implements Response.Listener<String> {
	
	final SendNotificationListener listener;
	
	NotificationResponseListener(SendNotificationListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onResponse(String response) {
		listener.onSuccess("Success");
	}

}
