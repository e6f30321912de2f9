package com.daltanor.android.nabuopensdk;

import com.android.volley.Response;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Turns the token info response into an Atok for the callback.
 */
final class UserOpenIdResponseListener implements Response.Listener<String> {

	final TokenCallback callback;
	
	UserOpenIdResponseListener(TokenCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onResponse(String response) {
		ObjectMapper mapper = new ObjectMapper();
		// Extra JSON fields are ignored, so added server fields don't break parsing.
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		
		try {
			Atok token = mapper.readValue(response, Atok.class);
			// A JSON "null" body yields null, and then no callback is made.
			if (token != null)
				callback.onSuccess(token);
			
		} catch (JsonParseException e) {
			// Parse errors are only printed; the callback gets neither onSuccess nor onFailure.
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
