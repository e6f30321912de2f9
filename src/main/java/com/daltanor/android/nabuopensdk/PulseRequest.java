/*
 * Authorized GET of pulse data whose query string carries the given name/value pairs; the body
 * goes to PulseResponseListener and failures go to PulseErrorListener.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Request;
import com.daltanor.android.nabuopensdk.interfaces.PulseListener;

import java.util.List;

import org.apache.http.NameValuePair;

final class PulseRequest extends AuthorizedRequest {

	/**
	 * Host and path are joined once, when the class loads.
	 */
	public static final String PULSE_URL = NabuRequestHelper.concat("https://nabu.razersynapse.com", "/api/pulse.json");
	
	protected PulseRequest(Context context, List<NameValuePair> nameValuePairs, PulseListener listener) {
		super(context, Request.Method.GET, NabuRequestHelper.getInstance().appendQuery(PULSE_URL, nameValuePairs), new PulseResponseListener(listener, context), new PulseErrorListener(listener, context));
	}
}
