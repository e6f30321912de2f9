/*
 * Parses a handshake response body into Hi5Data objects for the caller's Hi5Listener. Any parse or
 * mapping problem is reported through onReceiveFailed.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.daltanor.android.nabuopensdk.interfaces.Hi5Listener;
import com.daltanor.android.nabuopensdk.models.Hi5Data;

import java.io.IOException;

import org.json.JSONArray;

final class Hi5ResponseListener implements Response.Listener<String> {
	Hi5ResponseListener(Hi5Listener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	final Hi5Listener listener;
	final Context context;

	@Override
	public final void onResponse(String response) {
		ObjectMapper mapper = new ObjectMapper();
		// Unknown JSON fields are skipped so that extra server fields do not fail the mapping.
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		try {
			// org.json checks that the body is an array and counts it; a non-array body throws and
			// reaches the final catch.
			JSONArray json = new JSONArray(response);
			// An empty array gives a zero-length result without calling Jackson.
			if(json.length() == 0) {
				listener.onReceiveData(new Hi5Data[]{});
			}
			else {
				Hi5Data[] hi5Data = mapper.readValue(response, Hi5Data[].class);
				listener.onReceiveData(hi5Data);
			}
		} catch (JsonParseException e) {
			listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
		} catch (JsonMappingException e) {
			listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
		} catch (IOException e) {
			listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
		} catch (Exception e) {
			// Also catches the org.json exception thrown for a body that is not an array.
			listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
		}
	}
}
