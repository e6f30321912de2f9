/*
 * Checks that ErrorMessages reads a Volley error's response body first, either an {"error":...}
 * object or a [{code, message}] array, and turns its text to upper case with underscores as
 * spaces. When the body gives no message, it falls back to the error's type, and null becomes
 * UNKNOWN ERROR.
 */
package com.daltanor.android.nabuopensdk;

import static org.junit.Assert.assertEquals;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import org.junit.Test;

public class ErrorMessagesTest {

    /**
     * Only the body bytes are given to the response.
     */
    static NetworkResponse body(String json) {
        return new NetworkResponse(json.getBytes());
    }

    @Test
    public void readsTheServerBodyThenTheErrorType() {
        assertEquals("ACCESS DENIED", ErrorMessages.getErrorMessage(new ServerError(body("{\"error\":\"access_denied\"}"))));
        assertEquals("INVALID SCOPE", ErrorMessages.getErrorMessage(new AuthFailureError(body("[{\"code\":403,\"message\":\"Invalid_Scope\"}]"))));
        assertEquals("SERVER ERROR", ErrorMessages.getErrorMessage(new ServerError(body("[]"))));
        assertEquals("AUTHENTICATION FAILED", ErrorMessages.getErrorMessage(new AuthFailureError(body("{}"))));
        assertEquals("PARSING FAILED", ErrorMessages.getErrorMessage(new ParseError(body("not json"))));
        assertEquals("NETWORK ERROR", ErrorMessages.getErrorMessage(new TimeoutError()));
        assertEquals("UNKNOWN ERROR", ErrorMessages.getErrorMessage(null));
    }
}
