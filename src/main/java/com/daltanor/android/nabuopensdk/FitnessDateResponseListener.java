/*
 * Parses the body of a single-date fitness request into NabuFitness objects and hands them to the
 * caller's FitnessListener. Any parse or mapping problem goes to onReceiveFailed instead.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

import com.android.volley.Response;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.daltanor.android.nabuopensdk.interfaces.FitnessListener;
import com.daltanor.android.nabuopensdk.models.NabuFitness;

import java.io.IOException;

import org.json.JSONArray;

final class FitnessDateResponseListener implements Response.Listener<String> {
	FitnessDateResponseListener(FitnessListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	final FitnessListener listener;
	final Context context;

	@Override
	public final void onResponse(String response) {
		ObjectMapper mapper = new ObjectMapper();
		// Without this, any JSON field that NabuFitness does not declare would make readValue
		// throw JsonMappingException, and the whole response would be reported as failed.
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		try {
			// org.json parses the body first only to check that it is an array and to count it; a
			// body such as a JSON object throws here and lands in the final catch.
			JSONArray json = new JSONArray(response);
			// An empty array short-circuits to a zero-length result without calling Jackson.
			if(json.length() == 0) {
				listener.onReceiveData(new NabuFitness[]{});
			}
			else {
				NabuFitness[] fitness = mapper.readValue(response, NabuFitness[].class);
				listener.onReceiveData(fitness);
			}
		} catch (JsonParseException e) {
			listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
		} catch (JsonMappingException e) {
			listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
		} catch (IOException e) {
			listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
		} catch (Exception e) {
			listener.onReceiveFailed(ErrorMessages.getErrorMessage(e));
		}
	}
}
