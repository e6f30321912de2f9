/*
 * Turns a successful pulse response into a PulseData array for the listener. The body must be a
 * JSON array, which org.json checks first and counts. An empty array such as "[]" is delivered
 * directly as a zero-length result, and only a non-empty array is mapped with Jackson. Every
 * failure becomes an onReceiveFailed message.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.daltanor.android.nabuopensdk.interfaces.PulseListener;
import com.daltanor.android.nabuopensdk.models.PulseData;

import java.io.IOException;

import org.json.JSONArray;

final class PulseResponseListener implements Response.Listener<String> {

	final PulseListener listener;
	final Context context;
	
	PulseResponseListener(PulseListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	public final void onResponse(String response) {
		ObjectMapper mapper = new ObjectMapper();
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		
		try {
			// A body that is not a JSON array throws JSONException here, and only the final catch
			// handles it.
			JSONArray jsonArray = new JSONArray(response);
			
			int len = jsonArray.length();
			
			if (len == 0)
			{
				listener.onReceiveData(new PulseData[0]);
			}
			else
			{
				PulseData[] data = mapper.readValue(response, PulseData[].class);
				listener.onReceiveData(data);
			}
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
