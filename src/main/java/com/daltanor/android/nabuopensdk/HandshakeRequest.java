/*
 * A GET request to the handshake endpoint whose query comes from the given name and value pairs.
 * Its results are reported to a Hi5Listener.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.Hi5Listener;

import java.util.List;

import org.apache.http.NameValuePair;

final class HandshakeRequest extends AuthorizedRequest {
	public static final String HANDSHAKE_URL = NabuRequestHelper.concat("https://fitness-api.example", "/api/handshake.json");

	protected HandshakeRequest(Context context, List<NameValuePair> parameters, Hi5Listener listener) {
		// appendQuery adds the caller's pairs to HANDSHAKE_URL. The parameters are built by the
		// caller, not here.
		super(context, Method.GET, NabuRequestHelper.getInstance().appendQuery(HANDSHAKE_URL, parameters), new Hi5ResponseListener(listener, context), new Hi5ErrorListener(listener, context));
	}
}
