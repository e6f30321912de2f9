/*
 * Jackson-mapped fitness figures: steps, distance and calories are ints, while active_minutes is
 * text such as "02:15", which the tests give for 135 minutes.
 */
package com.daltanor.android.nabuopensdk.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class NabuFitnessData {

    @JsonProperty("steps")
    public int steps;

    @JsonProperty("distance_walked")
    public int distanceWalked;

    @JsonProperty("calories")
    public int calories;

    @JsonProperty("active_minutes")
    public String activeMinutes;

}
