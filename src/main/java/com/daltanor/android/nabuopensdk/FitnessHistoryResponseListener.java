/*
 * Parses a fitness history body into NabuFitnessHistory objects and delivers them to the caller's
 * FitnessHistoryListener. Any parse or mapping problem is reported through onReceiveFailed.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.daltanor.android.nabuopensdk.interfaces.FitnessHistoryListener;
import com.daltanor.android.nabuopensdk.models.NabuFitnessHistory;

import java.io.IOException;

import org.json.JSONArray;

final class FitnessHistoryResponseListener implements Response.Listener<String> {
	FitnessHistoryResponseListener(FitnessHistoryListener listener, Context context, int days) {
		this.listener = listener;
		this.context = context;
		this.days = days;
	}

	final FitnessHistoryListener listener;
	final Context context;
	final int days;

	@Override
	public final void onResponse(String response) {
		ObjectMapper mapper = new ObjectMapper();
		// Unknown JSON fields are skipped instead of failing the mapping, so new server fields do
		// not break parsing.
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		try {
			// org.json checks first that the body is a JSON array and counts its elements; a
			// non-array body throws and reaches the last catch.
			JSONArray json = new JSONArray(response);
			if(json.length() == 0) {
				// An empty array returns a zero-length result and leaves FitnessHolder untouched.
				listener.onReceiveData(new NabuFitnessHistory[]{});
			}
			else {
				NabuFitnessHistory[] fitnessHistory = mapper.readValue(response, NabuFitnessHistory[].class);
				// FitnessHolder is reset only when a non-empty history has mapped successfully,
				// and before the listener runs. A mapping failure therefore keeps the earlier
				// holder state.
				FitnessHolder.reset();
				listener.onReceiveData(fitnessHistory);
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
