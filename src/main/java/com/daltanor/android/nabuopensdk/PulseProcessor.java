/*
 * Fetches pulse records for a time range. With a stored login it queues the request directly;
 * otherwise it fetches a token first, and PulseTokenCallback queues the request afterwards.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.PulseListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class PulseProcessor extends BaseProcessor {
	
	PulseCache pulseCache = new PulseCache();
	
	protected PulseProcessor(Context context) {
		super(context);
	}
	
	static void startPulseRequest(Context context, long from, long to, PulseListener listener) {
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Times arrive in milliseconds and are sent as whole seconds. Integer division truncates,
		// so 1,500 ms becomes "1" and 999 ms becomes "0".
		nameValuePairs.add(new BasicNameValuePair(
				"start_time", Long.toString(from/1000L)));
		nameValuePairs.add(new BasicNameValuePair(
				"end_time", Long.toString(to/1000L)));

    	PulseRequest request = new PulseRequest(context, nameValuePairs, listener);
        VolleyQueueHolder.getInstance().queue.add(request);
	}
	
	protected final void fetchPulses(Context context, String scope, long from, long to, PulseListener listener)
	{
		boolean loggedIn = TokenStore.isLoggedIn(context);
		if(loggedIn)
		{
			startPulseRequest(context, from, to, listener);
		}
		else
		{
	        TokenFetcher.requestToken(context, scope, new PulseTokenCallback(this, context, from, to, listener));
		}
	}
}
