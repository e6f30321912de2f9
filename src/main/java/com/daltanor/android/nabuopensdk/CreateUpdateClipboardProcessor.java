/*
 * Builds a JSON body for a clipboard write and queues a ClipboardWriteRequest on the shared Volley
 * queue. It queues at once when TokenStore reports a login, and otherwise only after TokenFetcher
 * returns a token. A body that fails to build, or a failed token fetch, reaches the listener's
 * onReceiveFailed; otherwise the queued request holds the listener.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.CreateUpdateClipboardListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the user's clipboard, after login or a token fetch.
 */
final class CreateUpdateClipboardProcessor extends BaseProcessor {

	protected CreateUpdateClipboardProcessor(Context context) {
		super(context);
	}

	static void startWriteRequest(Context context, JSONObject body, CreateUpdateClipboardListener listener) {
		ClipboardWriteRequest request = new ClipboardWriteRequest(context, body, listener);
		VolleyQueueHolder.getInstance().queue.add(request);
	}

	/**
	 * The image name and image go out as the text of the given bytes, "" when none are given.
	 */
	protected final void createUpdateClipboard(final Context context, String scope, String text, byte[] imageName, byte[] imageBase64, final CreateUpdateClipboardListener listener) {
		final JSONObject body = new JSONObject();
		try {
			body.put("text", text);
			// The bytes are decoded with the platform charset, so "a.png".getBytes() comes back as
			// "a.png".
			body.put("image_name", imageName == null ? "" : new String(imageName));
			body.put("image", imageBase64 == null ? "" : new String(imageBase64));
		} catch (JSONException e) {
			listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
			// Returning here means no request goes out with a partial body.
			return;
		}

		if (TokenStore.isLoggedIn(context)) {
			startWriteRequest(context, body, listener);
		} else {
			TokenFetcher.requestToken(context, scope, new TokenCallback() {
				@Override
				public void onSuccess(Atok atok) {
					startWriteRequest(context, body, listener);
				}

				@Override
				public void onFailure(String error) {
					listener.onReceiveFailed(error);
				}
			});
		}
	}
}
