/*
 * Jackson-mapped notification whose three text fields start as empty strings, so they are null
 * only when a caller sets them to null.
 */
package com.daltanor.android.nabuopensdk.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class NabuNotification {

    @JsonProperty("text1")
    public String text1 = "";

    @JsonProperty("text2")
    public String text2 = "";

    @JsonProperty("iconResId")
    public String iconResId = "";

}
