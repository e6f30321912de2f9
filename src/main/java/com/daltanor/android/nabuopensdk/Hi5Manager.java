package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.Hi5Listener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Handles requests for Hi5 data.
 * @see BaseProcessor
 * @see Hi5Session
 */
final class Hi5Manager extends BaseProcessor {
	protected Hi5Manager(Context context) {
		super(context);
		session = new Hi5Session();
	}
	Hi5Session session;

	/**
	 * Times arrive in milliseconds and are sent as whole seconds. Integer division truncates, e.g.
	 * 1500999 ms becomes 1500.
	 */
	static void enqueueHandshakeRange(Context context, long startTime, long endTime, Hi5Listener listener) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("start_time", Long.toString(startTime / 1000)));
		parameters.add(new BasicNameValuePair("end_time", Long.toString(endTime / 1000)));
		HandshakeRequest request = new HandshakeRequest(context, parameters, listener);
		VolleyQueueHolder.getInstance().queue.add(request);
	}

	/**
	 * scope is used only for the token request. When not logged in, Hi5Callback enqueues the same
	 * range after a token arrives, or reports the token error.
	 */
	protected final void requestHi5Range(Context context, String scope, long startTime, long endTime, Hi5Listener listener) {
		if(TokenStore.getInstance().isLoggedIn(context)) {
			enqueueHandshakeRange(context, startTime, endTime, listener);
		}
		else {
			TokenFetcher.requestToken(context, scope, new Hi5Callback(this, context, startTime, endTime, listener));
		}
	}
}
