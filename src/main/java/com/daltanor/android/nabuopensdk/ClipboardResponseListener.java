/*
 * Parses a successful clipboard response as one ClipboardData object and gives it to the listener
 * as a one-element array, the same shape that batch reads deliver. Any parse failure becomes an
 * onReceiveFailed message.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.daltanor.android.nabuopensdk.interfaces.ReadClipboardListener;
import com.daltanor.android.nabuopensdk.models.ClipboardData;

import java.io.IOException;

final class ClipboardResponseListener implements Response.Listener<String> {
	
	final ReadClipboardListener listener;
	final Context context;

	ClipboardResponseListener(ReadClipboardListener listener, Context context) {
		super();
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	public final void onResponse(String response) {
		ObjectMapper mapper = new ObjectMapper();
		// JSON fields that ClipboardData does not declare are skipped instead of failing the
		// parse.
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		
		try {
			ClipboardData data = mapper.readValue(response, ClipboardData.class);
			ClipboardData[] array = {data};
			listener.onReceiveData(array);
		} catch (JsonParseException e) {
			listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
		} catch (JsonMappingException e) {
			listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
		} catch (IOException e) {
			listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
		} catch (Exception ee) {
			listener.onReceiveFailed(ErrorMessages.getErrorMessage(ee));
		}
	}
}
