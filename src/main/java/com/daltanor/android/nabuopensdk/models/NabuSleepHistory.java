/*
 * Jackson-mapped sleep for one day: the date as text and the minutes asleep, for example 420 for
 * seven hours.
 */
package com.daltanor.android.nabuopensdk.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class NabuSleepHistory {

    @JsonProperty("date")
    public String date;

    @JsonProperty("minutes")
    public int minutes;

}
