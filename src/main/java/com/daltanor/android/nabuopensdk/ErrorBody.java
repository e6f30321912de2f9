/*
 * Maps an error body shaped as one object with an error string: the fallback format ErrorMessages
 * tries when array parsing fails.
 */
package com.daltanor.android.nabuopensdk;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
class ErrorBody {

    @JsonProperty("error")
    protected String error;

}
