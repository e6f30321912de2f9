/*
 * Maps the token-info response to an Atok, skipping unknown JSON fields, and passes it to the
 * callback's onSuccess; parse and mapping errors go to onFailure.
 */
package com.daltanor.android.nabuopensdk;

import com.android.volley.Response;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

final class UserOpenIdResponseListener implements Response.Listener<String> {

	final TokenCallback callback;
	
	UserOpenIdResponseListener(TokenCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onResponse(String response) {
		ObjectMapper mapper = new ObjectMapper();
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		
		try {
			Atok token = mapper.readValue(response, Atok.class);
			// A JSON "null" body yields null, which fails like a body that does not parse.
			if (token != null)
				callback.onSuccess(token);
			else
				callback.onFailure(ErrorMessages.getErrorMessage(null));
			
		} catch (JsonParseException e) {
			// Jackson's exceptions extend IOException, so they are caught first. There is no
			// broader catch, so a runtime exception raised inside the callback leaves onResponse.
			callback.onFailure(ErrorMessages.getErrorMessage(e));
		} catch (JsonMappingException e) {
			callback.onFailure(ErrorMessages.getErrorMessage(e));
		} catch (IOException e) {
			callback.onFailure(ErrorMessages.getErrorMessage(e));
		}
	}

}
