/*
 * Reads and writes single values in one private SharedPreferences file named by prefsName. Each
 * setter opens its own editor and commits one change, and each getter returns a fixed default when
 * the key is absent.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;
import android.content.SharedPreferences;

final class PrefsStore {

    private static String prefsName = "sdk_shared_prefs";

    protected static void remove(final Context context, final String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        // commit writes the change before returning, and its boolean result is not checked.
        editor.commit();
    }

    protected static void putInt(final Context context, final String key, final int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    protected static void putLong(final Context context, final String key, final long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    protected static void putString(final Context context, final String key, final String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // A null value removes the key, so a later getString returns the empty default.
        editor.commit();
    }

    protected static String getString(final Context context, final String key) {
        // Missing keys read as the empty string here, and getInt and getLong below return -1, so
        // callers can tell an absent number from zero.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
    }

    protected static int getInt(final Context context, final String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, -1);
    }

    protected static long getLong(final Context context, final String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, -1);
    }
}
