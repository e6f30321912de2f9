/*
 * GET of the token-info endpoint, with the access token appended directly after the access_token=
 * query key. The JSON goes to UserOpenIdResponseListener and failures go to
 * UserOpenIdErrorListener, and both share one callback.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Request;

import java.io.UnsupportedEncodingException;

//"https://oauth2.razersynapse.com/tokeninfo?access_token=<ACCESSTOKEN>"
public class UserOpenIdRequest extends BaseRequest {

	protected static final String URL = NabuRequestHelper.concat("https://oauth2.razersynapse.com", "/tokeninfo?access_token=");
	
	public UserOpenIdRequest(Context context, String token, TokenCallback callback) throws UnsupportedEncodingException {
		super(context, Request.Method.GET, URL.concat(token), new UserOpenIdResponseListener(callback), new UserOpenIdErrorListener(callback, context));
	}
}
