/*
 * Deferred batch clipboard read: after a successful token fetch it runs batchReadClipboardRequest
 * with the saved open ids and listener, and a failed fetch goes to onReceiveFailed.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.ReadClipboardListener;

final class ReadClipboardCallback implements TokenCallback {

	final ReadClipboardProcessor processor;
	final Context context;
	final String[] openIds;
	final ReadClipboardListener listener;
	
	ReadClipboardCallback(ReadClipboardProcessor processor, Context context,
			String[] openIds, ReadClipboardListener listener) {
		this.processor = processor;
		this.context = context;
		this.openIds = openIds;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Atok accessToken) {
		processor.batchReadClipboardRequest(context, openIds, listener);
	}

	@Override
	public final void onFailure(String error) {
		listener.onReceiveFailed(error);
	}
}
