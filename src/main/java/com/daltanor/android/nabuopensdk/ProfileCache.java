/*
 * Holds one lazily created instance. isCached always returns false and clearCache does nothing, so
 * no fetch is ever skipped.
 */
package com.daltanor.android.nabuopensdk;

final class ProfileCache {
    private static ProfileCache instance = null;

    private ProfileCache() {
    }

    protected static ProfileCache getInstance() {
        if (instance == null) {
            instance = new ProfileCache();
        }
        return instance;
    }

    protected static boolean isCached() {
        return false;
    }

    protected static void clearCache() {
    }

}
