/*
 * Persists the current token as five preference keys and rebuilds an Atok from them. saveToken and
 * clearToken touch the same keys, and loadToken reads them with the PrefsStore defaults.
 * isLoggedIn is the validity check the fetchers use before queueing requests.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

final class TokenStore {

    private static TokenStore instance = null;

    private TokenStore() {
    }

    /**
     * Lazily creates one instance, but every method is static, so the instance holds no state.
     */
    protected static TokenStore getInstance() {
        if (instance == null) {
            instance = new TokenStore();
        }
        return instance;
    }

    protected static void saveToken(final Context context, final Atok atok) {
        PrefsStore.putString(context, "NABU_TOKEN", atok.accessToken);
        PrefsStore.putString(context, "NABU_SCOPE", atok.scope);
        PrefsStore.putInt(context, "NABU_TOKEN_EXPIRY", atok.expiresIn);
        PrefsStore.putLong(context, "NABU_TOKEN_TIMESTAMP", atok.timeStamp);
        PrefsStore.putString(context, "OPEN_ID", atok.openId);
    }

    protected static boolean isLoggedIn(final Context context) {
        final Atok atok = loadToken(context);
        return atok.isValid();
    }

    protected static void clearToken(final Context context) {
        PrefsStore.remove(context, "NABU_TOKEN");
        PrefsStore.remove(context, "NABU_SCOPE");
        PrefsStore.remove(context, "NABU_TOKEN_EXPIRY");
        PrefsStore.remove(context, "NABU_TOKEN_TIMESTAMP");
        PrefsStore.remove(context, "OPEN_ID");
    }

    /**
     * Keys that were never saved come back as empty strings or -1, so this always builds an Atok
     * and isLoggedIn can call isValid on it.
     */
    protected static Atok loadToken(final Context context) {
        String accessToken = PrefsStore.getString(context, "NABU_TOKEN");
        String scope = PrefsStore.getString(context, "NABU_SCOPE");
        int expiry = PrefsStore.getInt(context, "NABU_TOKEN_EXPIRY");
        long timestamp = PrefsStore.getLong(context, "NABU_TOKEN_TIMESTAMP");
        String openId = PrefsStore.getString(context, "OPEN_ID");

        return new Atok(accessToken, expiry, scope, timestamp, openId);
    }
}
