/*
 * Jackson-mapped fitness result for one band: band_id, model, and the summed figures in a nested
 * NabuFitnessData.
 */
package com.daltanor.android.nabuopensdk.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class NabuFitness {

    @JsonProperty("band_id")
    public String bandId;

    @JsonProperty("model")
    public String model;

    @JsonProperty("fitness")
    public NabuFitnessData fitness;

}
