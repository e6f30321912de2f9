package com.daltanor.android.nabuopensdk;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The access token as the token and token info answers carry it. timeStamp is the time the token
 * was made here, in ms; it is not part of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
class Atok {

    @JsonProperty("access_token")
    protected String accessToken;

    /**
     * Seconds from timeStamp.
     */
    @JsonProperty("expires_in")
    protected int expiresIn;

    @JsonProperty("scope")
    protected String scope;

    @JsonIgnore
    protected long timeStamp = System.currentTimeMillis();

    @JsonProperty("openid")
    protected String openId;

    /**
     * For Jackson: the token is stamped with the time it is read.
     */
    Atok() {
    }

    Atok(String accessToken, int expiresIn, String scope, long timeStamp, String openId) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.scope = scope;
        this.timeStamp = timeStamp;
        this.openId = openId;
    }

    /**
     * A non-empty access token whose expiry has not passed.
     */
    protected boolean isValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < timeStamp + expiresIn * 1000L;
    }
}
