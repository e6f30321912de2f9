/*
 * Deferred pulse fetch: keeps the requested range in milliseconds and queues the pulse request
 * once a token arrives; a failed token fetch is reported through the listener's onReceiveFailed.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.PulseListener;

final class PulseTokenCallback implements TokenCallback {

	final PulseProcessor processor;
	final Context context;
	final long startTime;
	final long endTime;
	final PulseListener listener;
	
	PulseTokenCallback(PulseProcessor processor, Context context,
			long startTime, long endTime, PulseListener listener) {
		this.processor = processor;
		this.context = context;
		this.startTime = startTime;
		this.endTime = endTime;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Atok accessToken) {
		processor.startPulseRequest(context, startTime, endTime, listener);
	}

	@Override
	public final void onFailure(String error) {
		listener.onReceiveFailed(error);
	}
}
