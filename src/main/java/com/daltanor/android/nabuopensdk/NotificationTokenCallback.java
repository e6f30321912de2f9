/*
 * Deferred notification send: after a token fetch succeeds, it queues the notification request
 * with the saved context, notification and listener, and a failed fetch is reported through
 * onFailed. The received token is not passed along; the request reads its headers when it is
 * built.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.SendNotificationListener;
import com.daltanor.android.nabuopensdk.models.NabuNotification;

final class NotificationTokenCallback implements TokenCallback {

	final NotificationProcessor processor;
	final Context context;
	final NabuNotification notification;
	final SendNotificationListener listener;
	
	NotificationTokenCallback(NotificationProcessor processor, Context context,
			NabuNotification notification, SendNotificationListener listener) {
		this.processor = processor;
		this.context = context;
		this.notification = notification;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Atok accessToken) {
		processor.startNotificationRequest(context, notification, listener);
	}

	@Override
	public final void onFailure(String error) {
		listener.onFailed(error);
	}
}
