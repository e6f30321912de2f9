/*
 * Form POST of a notification; its headers are fetched once, at construction, and its body fields
 * are chosen from the notification's text lines and icon.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Request;
import com.daltanor.android.nabuopensdk.interfaces.SendNotificationListener;
import com.daltanor.android.nabuopensdk.models.NabuNotification;

import java.util.HashMap;
import java.util.Map;

final class NotificationRequest extends BaseRequest {
	protected static final String NOTIFICATION_URL = NabuRequestHelper.concat("https://nabu.razersynapse.com", "/api/notification");
	
	private Map<String, String> headers;
	NabuNotification notification;
	
	protected NotificationRequest(Context context, NabuNotification notification, SendNotificationListener listener) {
		super(context, Request.Method.POST, NOTIFICATION_URL, new NotificationResponseListener(listener), new NotificationErrorListener(listener, context));
		
		this.notification = notification;
		
		// Read once, when the request is built; getHeaders returns this same map each time.
		headers = NabuRequestHelper.getInstance().getFormAuthHeaders(context);
	}

	@Override
	public final Map<String, String> getHeaders() {
		return headers;
	}

	@Override
	protected final Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
    	
    	// text2 and iconResId must be non-null. Two lines are sent as textline1 and textline2; one
    	// line is sent as textline, so text1 "Hi" with text2 "" sends only textline=Hi.
    	if( !notification.text2.equalsIgnoreCase("") )
    	{
    		params.put("textline1", notification.text1);
    		params.put("textline2", notification.text2);
    	}
    	else
    	{
    		params.put("textline", notification.text1);
    	}
    	
    	// The icon field is added only when an icon id is given.
    	if( !notification.iconResId.equalsIgnoreCase("") )
    	{
    		params.put("icon", notification.iconResId);
    	}
    	
    	return params;
	}
}
