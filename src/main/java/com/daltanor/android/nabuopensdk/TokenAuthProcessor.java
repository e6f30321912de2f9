/*
 * Checks authorization for a scope by queuing an AuthCheckRequest on the shared Volley queue; the
 * result reaches the given callback.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

final class TokenAuthProcessor extends BaseProcessor {
	
	protected TokenAuthProcessor(Context context) {
		super(context);
	}
	
	protected static void authenticate(Context context, String scope, AuthCheckCallback callback) {
        AuthCheckRequest request = new AuthCheckRequest(context, scope, callback);
        VolleyQueueHolder.getInstance().queue.add(request);
	}
}
