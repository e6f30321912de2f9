/*
 * Bound-service connection that starts the authorization exchange. Once connected, it marks the
 * SDK as bound, keeps a weak reference to the service Messenger in the SDK, and sends one
 * CLIENT_AUTH_REQ message carrying the caller's Bundle. Replies come back through an
 * AuthReplyHandler, and a disconnect ends the SDK connection.
 */
package com.daltanor.android.nabuopensdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.daltanor.android.nabuopensdk.exception.AuthorizationFailedException;

import java.lang.ref.WeakReference;

final class AuthServiceConnection implements ServiceConnection {

	final NabuOpenSDK sdk;
	
	int messageWhat;
	Bundle messageData;
	
	public AuthServiceConnection(NabuOpenSDK sdk, Bundle bundle) {
		this.sdk = sdk;
		this.messageWhat = NabuOpenSDK.CLIENT_AUTH_REQ;
		this.messageData = bundle;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		sdk.mBound = true;
		Messenger serviceMessenger = new Messenger(service);
		sdk.messenger = new WeakReference<Messenger>(serviceMessenger);
		
		/** Send message to the bound service **/
		if (!sdk.mBound)
			sdk.failAuthentication(new AuthorizationFailedException());
		else {
			Message msg = Message.obtain(null, messageWhat);
	        // The service uses replyTo to address its answer; without it, the 299/300 reply could
	        // not reach AuthReplyHandler.
	        msg.replyTo = new Messenger(new AuthReplyHandler(sdk));
	        msg.setData(messageData);
			
			// A failed send is reported through failAuthentication, so the caller learns of it
			// instead of waiting for a reply that will not come.
			try {
				serviceMessenger.send(msg);
			} catch (RemoteException e) {
				sdk.failAuthentication(e);
			} catch (Exception e) {
				sdk.failAuthentication(e);
			}
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		sdk.endConnection();
	}
}
