/*
 * Queues a ClipboardDeleteRequest on the shared Volley queue, at once when TokenStore reports a
 * login and otherwise after TokenFetcher gets a token; a failed fetch goes to the listener's
 * onReceiveFailed.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.DeleteClipboardListener;

/**
 * Deletes the user's clipboard, after login or a token fetch.
 */
final class DeleteClipboardProcessor extends BaseProcessor {

	protected DeleteClipboardProcessor(Context context) {
		super(context);
	}

	static void startDeleteRequest(Context context, DeleteClipboardListener listener) {
		ClipboardDeleteRequest request = new ClipboardDeleteRequest(context, listener);
		VolleyQueueHolder.getInstance().queue.add(request);
	}

	protected final void deleteMyClipboard(final Context context, String scope, final DeleteClipboardListener listener) {
		if (TokenStore.isLoggedIn(context)) {
			startDeleteRequest(context, listener);
		} else {
			// The scope passed in is what the token fetch asks for, and the delete waits for that
			// fetch to succeed.
			TokenFetcher.requestToken(context, scope, new TokenCallback() {
				@Override
				public void onSuccess(Atok atok) {
					startDeleteRequest(context, listener);
				}

				@Override
				public void onFailure(String error) {
					listener.onReceiveFailed(error);
				}
			});
		}
	}
}
