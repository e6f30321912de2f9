/*
 * Sends a notification. When a login is already stored, it queues the request at once; otherwise
 * it first fetches a token, and NotificationTokenCallback queues the same request once the token
 * arrives.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.SendNotificationListener;
import com.daltanor.android.nabuopensdk.models.NabuNotification;

final class NotificationProcessor extends BaseProcessor {

	protected NotificationProcessor(Context context) {
		super(context);
	}
	
	static void startNotificationRequest(Context context, NabuNotification notification, SendNotificationListener listener)
	{
    	NotificationRequest request = new NotificationRequest(context, notification, listener);
        // Every request goes onto the single Volley queue held by VolleyQueueHolder.
        VolleyQueueHolder.getInstance().queue.add(request);
	}
	
	protected final void sendNotification(Context context, String scope, NabuNotification notification, SendNotificationListener listener) {
		boolean loggedIn = TokenStore.isLoggedIn(context);
		if (loggedIn) {
			startNotificationRequest(context, notification, listener);
		} else {
	        TokenFetcher.requestToken(context, scope, new NotificationTokenCallback(this, context, notification, listener));
		}
	}
}
