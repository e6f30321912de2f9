/*
 * A single instance with no state or behavior of its own, created on the first getInstance call.
 */
package com.daltanor.android.nabuopensdk;

final class ConfigHolder {

    private ConfigHolder(){
    }

    private static ConfigHolder instance = null;

    protected static ConfigHolder getInstance() {
        if(instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }


}
