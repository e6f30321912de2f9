package com.daltanor.android.nabuopensdk;

import android.os.Handler;
import android.os.Message;

import com.daltanor.android.nabuopensdk.exception.AuthorizationFailedException;

/**
 * Handles service replies. Code 299 completes authentication, 300 fails it, and other codes are
 * ignored.
 */
final class AuthReplyHandler extends Handler {
	final NabuOpenSDK sdk;
	
	AuthReplyHandler(NabuOpenSDK sdk) {
		this.sdk = sdk;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        	case 299:
				String resp1 = msg.getData().getString("RESP1");
				String resp2 = msg.getData().getString("RESP2");
				int resp3 = msg.getData().getInt("RESP3");
				String resp4 = msg.getData().getString("RESP4");
				// Read but not passed on; "" goes in its place below.
				msg.getData().getString("RAND_STRING");
            	
           		try {
					sdk.successAuthentication(resp1, resp2, resp3, resp4, "");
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
