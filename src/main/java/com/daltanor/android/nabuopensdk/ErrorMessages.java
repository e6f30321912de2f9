/*
 * Turns an exception from the SDK or from Volley into an upper-case text message for listener
 * callbacks. SDK exception types are matched first. For a Volley error with an HTTP response, the
 * body is parsed as a JSON array of code/message entries, or failing that as an object with an
 * error field. Known server texts then map to fixed messages. If no text matches, the Volley error
 * subclass decides the message, and anything else, including null, becomes UNKNOWN ERROR.
 */
package com.daltanor.android.nabuopensdk;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.daltanor.android.nabuopensdk.exception.AuthorizationFailedException;
import com.daltanor.android.nabuopensdk.exception.InvalidTokenException;
import com.daltanor.android.nabuopensdk.exception.NabuException;
import com.daltanor.android.nabuopensdk.exception.NabuUtilityMissingException;
import com.daltanor.android.nabuopensdk.exception.ValidationException;

/**
 * <p>
 *     This class is used to capture the different types of exception happened and map them into text error message.
 * </p>
 */
final class ErrorMessages {

    protected static String getErrorMessage(Exception error) {

        if(error != null) {
            // Each non-null error is printed before it is mapped.
            error.printStackTrace();

            if (error instanceof NabuUtilityMissingException) {
                return "PLEASE INSTALL NABU UTILITY APP";
            }

            if (error instanceof AuthorizationFailedException) {
                return "AUTHORIZATION FAILED";
            }

            if(error instanceof InvalidTokenException) {
                return "INVALID TOKEN";
            }

            if(error instanceof ValidationException) {
                return "INVALID ARGUMENT";
            }

            // Checked after the specific SDK types, which keep their fixed text; any other
            // NabuException passes its own message through, which may be null.
            if(error instanceof NabuException) {
                return error.getMessage();
            }

            if(error instanceof VolleyError) {

                VolleyError volleyError = (VolleyError) error;
                // With no HTTP response there is no body to read, so the method returns here
                // before the subclass checks below.
                if (null == volleyError.networkResponse){
                    return "NETWORK ERROR";
                }

                // The body bytes are decoded with the platform default charset.
                String errorBody = new String(volleyError.networkResponse.data);
                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                String additionalInfo = "";
                try {
                    ApiError[] errors = mapper.readValue(errorBody, ApiError[].class);
                    if(errors != null) {
                        // Only the first entry's message is used. An empty array throws an index
                        // error that the generic catch absorbs, which leaves additionalInfo empty.
                        additionalInfo = errors[0].message;
                    }

                } catch (JsonMappingException e1){
                    e1.printStackTrace();
                    try {
                        ErrorBody errorBody2 = mapper.readValue(errorBody, ErrorBody.class);
                        // The error field may be absent, which leaves additionalInfo null. The
                        // NullPointerException catch below handles the comparisons that follow.
                        additionalInfo = errorBody2.error;
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Matching ignores case; for example, INVALID_TOKEN maps to INVALID TOKEN.
                    // Unmatched or empty text falls through to the subclass checks.
                    if(additionalInfo.equalsIgnoreCase("Invalid start/end time")) {
                        return "Invalid start/end time".toUpperCase();
                    } else if(additionalInfo.equalsIgnoreCase("No of days exceed limit")) {
                        return "No of days exceed limit".toUpperCase();
                    } else if(additionalInfo.equalsIgnoreCase("access_denied")) {
                        return "ACCESS DENIED";
                    }
                    else if(additionalInfo.equalsIgnoreCase("invalid_token")) {
                        return "INVALID TOKEN";
                    } else if(additionalInfo.equalsIgnoreCase("invalid_scope")) {
                        return "INVALID SCOPE";
                    }
                    else if(additionalInfo.equalsIgnoreCase("invalid_request")) {
                        // These OAuth error codes all collapse to the one generic SERVER ERROR
                        // message.
                        return "SERVER ERROR";
                    }
                    else if(additionalInfo.equalsIgnoreCase("unauthorized_client")) {
                        return "SERVER ERROR";
                    }
                    else if(additionalInfo.equalsIgnoreCase("unsupported_response_type")) {
                        return "SERVER ERROR";
                    }
                    else if(additionalInfo.equalsIgnoreCase("server_error")) {
                        return "SERVER ERROR";
                    }
                    else if(additionalInfo.equalsIgnoreCase("temporarily_unavailable")) {
                        return "SERVER ERROR";
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }


            // The first matching subclass wins. Non-Volley exceptions reach here too, match none
            // of these checks and end as UNKNOWN ERROR.
            if (error instanceof NetworkError) {
                return "NETWORK ERROR";
            } else if (error instanceof ServerError) {
                return "SERVER ERROR";
            } else if (error instanceof NoConnectionError) {
                return "CONNECTION ERROR";
            } else if (error instanceof TimeoutError) {
                return "REQUEST TIMEDOUT";
            }else if (error instanceof AuthFailureError) {
                return "AUTHENTICATION FAILED";
            }
            else if (error instanceof ParseError) {
                return "PARSING FAILED";
            }
        }
        return "UNKNOWN ERROR";
    }
}
