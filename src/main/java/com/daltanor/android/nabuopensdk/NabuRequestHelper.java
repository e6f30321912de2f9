/*
 * Builds URLs, query strings, form parameters and headers for the SDK's Volley requests. Queries
 * encode name/value pairs as UTF-8 form text after a question mark. Refresh-token form fields come
 * from the stored refresh token and the saved client id. Auth headers wrap the stored access token
 * in an OAuth token header. Each call allocates a new map, and each key is logged with its value
 * masked.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * The class to provide util function on request building
 */
final class NabuRequestHelper {

    /**
     * Returns the byte as an unsigned value.
     */
    public static int toUnsigned(byte b) {
        // The mask drops sign extension; for example, byte -1 becomes 255.
        return b & 0xFF;
    }

    /**
     * Combines a high and a low byte into one value.
     */
    public static int toShort(byte msb, byte lsb) {
        // lsb is masked to 0..255, but msb keeps its sign. So 0x12 and 0x34 give 0x1234, while
        // 0xFF and 0x00 give -256.
        return (msb << 8) | (lsb & 0xFF);
    }

    private NabuRequestHelper() {

    }

    private static NabuRequestHelper instance = null;

    /**
     * get the single tone instance of request helper.
     */
    public static NabuRequestHelper getInstance() {
        // Created on first call; the helper keeps no instance state, so all instances would behave
        // the same.
        if (instance == null) {
            instance = new NabuRequestHelper();
        }
        return instance;
    }

    protected static String appendQuery(String url, List<NameValuePair> params)
    {
        String query = url;
        // A null or empty list returns the URL untouched.
        if (params != null && params.size() != 0)
        {
            StringBuilder sb = new StringBuilder();
            sb.append(query);
            // A URL already ending in a question mark gets no second one. For example, base.json
            // plus a=1 and b="x y" gives base.json?a=1&b=x+y.
            if(!query.endsWith("?"))
                sb.append('?');
            sb.append(URLEncodedUtils.format(params, "utf-8"));
            query = sb.toString();
        }
        return query;
    }

    /**
     * Concatenate multiple objects
     * @param object Varargs
     * @return merged String
     */
    public synchronized static String concat(Object...  object) {

        // A null element appends the text null, and a null varargs array yields an empty string.
        StringBuilder sb = new StringBuilder();
        if(object != null) {
            for(Object o : object) {
                sb.append(o);
            }
        }
        return sb.toString();
    }

    /**
     * Every map-building method below calls this, so each built map leaves one error-level log
     * line per key.
     */
    private static void logParams(Map<String,String> params) {

        Set<Map.Entry<String,String>> entrySet = params.entrySet();
        for(Map.Entry<String,String> entry : entrySet) {
            // values may hold tokens, so only the keys are logged
            Log.e("Params", concat(entry.getKey(), ":", "***"));
        }
    }

    protected synchronized String buildUrl(String base, String[] queryKeys, String[] queryValues){
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        // queryValues must be at least as long as queryKeys. Pairs with a null or empty value are
        // dropped, so keys a and b with values 1 and empty give ?a=1.
        for(int i = 0;i<queryKeys.length;i++) {

            if(!TextUtils.isEmpty(queryValues[i])) {
                params.add(new BasicNameValuePair(queryKeys[i], queryValues[i]));
            }
        }

        return appendQuery(base, params);
    }

    protected synchronized HashMap<String, String> getRefreshTokenParams(Context context, String scope) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("grant_type", "refresh_token");
        // Reads the refresh token through TokenManager, while the auth headers below read the
        // access token through TokenStore.
        params.put("refresh_token", TokenManager.getInstance().loadToken(context).token);
        params.put("client_id", PrefsStore.getString(context, "CLIENT_ID"));
        // scope is sent only when it is non-empty.
        if(!TextUtils.isEmpty(scope))
            params.put("scope", scope);

        logParams(params);

        return params;
    }



    protected synchronized Map<String, String> getAuthHeaders(Context context) {
        Atok atok = TokenStore.getInstance().loadToken(context);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept-Version", "v1");
        // The value is OAuth token= followed by the access token in double quotes.
        headers.put("Authorization", NabuRequestHelper.concat("OAuth token=\"", atok.accessToken, "\""));
        logParams(headers);
        return headers;
    }


    /**
     * Form headers carry no auth; getFormAuthHeaders below adds both.
     */
    protected synchronized Map<String, String> getFormHeaders() {

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        logParams(headers);
        return headers;
    }

    protected synchronized Map<String, String> getFormAuthHeaders(Context context) {
        Atok atok = TokenStore.getInstance().loadToken(context);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept-Version", "v1");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Authorization", NabuRequestHelper.concat("OAuth token=\"", atok.accessToken, "\""));
        logParams(headers);
        return headers;
    }
}
