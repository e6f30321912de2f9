/*
 * Maps one JSON error entry with a numeric code and a message; ErrorMessages parses server error
 * bodies into arrays of these.
 */
package com.daltanor.android.nabuopensdk;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
class ApiError {

    @JsonProperty("code")
    protected int code = -1;

    @JsonProperty("message")
    protected String message = "";

    @Override
    public String toString() {
        // With the defaults this renders as -1: followed by an empty message.
        return NabuRequestHelper.concat(this.code, ":", this.message);
    }

}
