/*
 * Jackson-mapped hi5 entry: an openid and a time, which the tests give in seconds.
 */
package com.daltanor.android.nabuopensdk.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Hi5Data {

    @JsonProperty("openid")
    public String openId;

    @JsonProperty("time")
    public long time;

}
