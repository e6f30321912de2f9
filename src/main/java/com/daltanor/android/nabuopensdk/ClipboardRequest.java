/*
 * Authorized GET for the current user's own clipboard storage; the JSON body goes to
 * ClipboardResponseListener and failures go to ClipboardErrorListener.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Request;
import com.daltanor.android.nabuopensdk.interfaces.ReadClipboardListener;

//"https://nabu.razersynapse.com/api/user_storage/self.json"
final class ClipboardRequest extends AuthorizedRequest {

	/**
	 * Host and path are joined once, when the class loads.
	 */
	public static final String CLIPBOARD_URL = NabuRequestHelper.concat("https://nabu.razersynapse.com", "/api/user_storage/self.json");
	
	protected ClipboardRequest(Context context, ReadClipboardListener listener) {
		super(context, Request.Method.GET, NabuRequestHelper.getInstance().appendQuery(CLIPBOARD_URL, null), new ClipboardResponseListener(listener, context), new ClipboardErrorListener(listener, context));
	}
}
