/*
 * Deferred read of the current user's clipboard: a successful token fetch runs
 * readClipboardRequest, and a failed one is reported through the listener's onReceiveFailed.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.ReadClipboardListener;

final class ReadMyClipboardCallback implements TokenCallback {

	final ReadClipboardProcessor processor;
	final Context context;
	final ReadClipboardListener listener;
	
	ReadMyClipboardCallback(ReadClipboardProcessor processor, Context context,
			ReadClipboardListener listener) {
		this.processor = processor;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Atok accessToken) {
		processor.readClipboardRequest(context, listener);
	}

	@Override
	public final void onFailure(String error) {
		listener.onReceiveFailed(error);
	}
}
