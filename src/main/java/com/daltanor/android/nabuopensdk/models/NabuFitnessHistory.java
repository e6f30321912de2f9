/*
 * Jackson-mapped fitness for one day: the date as text and that day's figures.
 */
package com.daltanor.android.nabuopensdk.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class NabuFitnessHistory {

    @JsonProperty("date")
    public String date;

    @JsonProperty("fitness")
    public NabuFitnessData fitness;

}
