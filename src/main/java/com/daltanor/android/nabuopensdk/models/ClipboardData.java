/*
 * Jackson-mapped clipboard entry: the owner's openid, the text, the image name and the image, all
 * as strings. Null fields are left out when serialised.
 */
package com.daltanor.android.nabuopensdk.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClipboardData {

    @JsonProperty("openid")
    public String openId;

    @JsonProperty("text")
    public String text;

    @JsonProperty("image_name")
    public String imageName;

    @JsonProperty("image")
    public String image;

}
