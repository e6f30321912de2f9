/*
 * Receives the auth service's reply on the thread that created the handler and passes the outcome
 * to NabuOpenSDK: code 299 carries the tokens and leads to successAuthentication, code 300 leads
 * to failAuthentication, and any other code is ignored.
 */
package com.daltanor.android.nabuopensdk;

import android.os.Handler;
import android.os.Message;

import com.daltanor.android.nabuopensdk.exception.AuthorizationFailedException;

final class AuthReplyHandler extends Handler {
	final NabuOpenSDK sdk;
	
	AuthReplyHandler(NabuOpenSDK sdk) {
		this.sdk = sdk;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        	case 299:
				String accessToken = msg.getData().getString("RESP1");
				String refreshToken = msg.getData().getString("RESP2");
				int expiresIn = msg.getData().getInt("RESP3");
				String scope = msg.getData().getString("RESP4");
            	
           		try {
					// The fifth argument is an empty string. Any exception raised while the SDK
					// stores the result is reported as a failure instead of escaping the handler.
					sdk.successAuthentication(accessToken, refreshToken, expiresIn, scope, "");
				} catch (Exception e) {
					sdk.failAuthentication(e);
				}
            	break;
            case 300:
            	sdk.failAuthentication(new AuthorizationFailedException());
            	break;
            default:
                break;
        }
    }
}
