/*
 * Reads clipboard data either for a list of open ids or for the current user. Each path first
 * checks this processor's ClipboardCache and answers from it when it can. Otherwise it queues a
 * network request at once when a login is stored, or fetches a token first and lets a callback
 * queue the request.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.daltanor.android.nabuopensdk.interfaces.ReadClipboardListener;
import com.daltanor.android.nabuopensdk.models.ClipboardData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReadClipboardProcessor extends BaseProcessor {
	
	ClipboardCache cache = new ClipboardCache();
	
	protected ReadClipboardProcessor(Context context) {
		super(context);
	}
	
	/**
	 * Joins the ids into one comma-separated openid parameter. For {"a","b"} it builds "a,b,", and
	 * cutting the trailing comma gives "a,b". An empty array leaves the builder empty, so the
	 * value is "".
	 */
	final void batchReadClipboardRequest(Context context, String[] array, ReadClipboardListener listener)
	{
		StringBuilder builder = new StringBuilder();
    	
        for (String currentString : array)
        {
            builder.append(currentString).append(",");
        }
    	
    	String openIds = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
    	
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("openid", openIds));
    	
    	ClipboardReadRequest request = new ClipboardReadRequest(context, nameValuePairs, listener);
        VolleyQueueHolder.getInstance().queue.add(request);
	}
	
	final void readClipboardRequest(Context context, ReadClipboardListener listener)
    {
    	ClipboardRequest request = new ClipboardRequest(context, listener);
        VolleyQueueHolder.getInstance().queue.add(request);
    }
	
	protected void readClipboard(Context context, String scope, String[] openIds,
			ReadClipboardListener listener) {
		
		// A null or empty id list fails straight away, before the cache or the network is touched.
		if (openIds == null || openIds.length == 0) {
			listener.onReceiveFailed("Open Id list is empty.");
			return;
		}
		
		// The cache answers only when it holds every requested id; a partial hit still fetches all
		// the ids from the network.
		boolean containsAllOpenIds = cache.checkCache(openIds);
		if (containsAllOpenIds) {
			ClipboardData[] data = cache.getClipboardData(openIds);
			listener.onReceiveData(data);
			return;
		}
		
		boolean loggedIn = TokenStore.isLoggedIn(context);
		if(loggedIn)
		{
			batchReadClipboardRequest(context, openIds, listener);
		}
		else
		{
	        TokenFetcher.requestToken(context, scope, new ReadClipboardCallback(this, context, openIds, listener));
		}
	}
	
	protected void readMyClipboard(Context context, String scope,
			ReadClipboardListener listener) {
		
		boolean hasClipboard = cache.checkCache();
		if (hasClipboard) {
			ClipboardData[] data = cache.getMyClipboardData();
			listener.onReceiveData(data);
			return;
		}
		
		boolean loggedIn = TokenStore.isLoggedIn(context);
		if(loggedIn)
		{
			readClipboardRequest(context, listener);
		}
		else
		{
	        TokenFetcher.requestToken(context, scope, new ReadMyClipboardCallback(this, context, listener));
		}
	}
}
