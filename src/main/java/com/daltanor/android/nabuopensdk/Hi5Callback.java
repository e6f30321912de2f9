/*
 * Resumes a Hi5 handshake request for a time range once a token fetch finishes. On success it
 * enqueues the stored range for the listener. On failure it reports the token error to that
 * listener.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.Hi5Listener;

final class Hi5Callback implements TokenCallback {
	Hi5Callback(Hi5Manager manager, Context context, long startTime, long endTime, Hi5Listener listener) {
		this.manager = manager;
		this.context = context;
		this.startTime = startTime;
		this.endTime = endTime;
		this.listener = listener;
	}

	final Hi5Manager manager;
	final Context context;
	final long startTime;
	final long endTime;
	final Hi5Listener listener;

	@Override
	public final void onSuccess(Atok response) {
		// The times go through unchanged; enqueueHandshakeRange does the conversion to seconds.
		Hi5Manager.enqueueHandshakeRange(context, startTime, endTime, listener);
	}

	@Override
	public final void onFailure(String error) {
		listener.onReceiveFailed(error);
	}
}
