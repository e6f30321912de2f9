/*
 * A single instance created on first use: reset does nothing and isEnabled always returns false.
 */
package com.daltanor.android.nabuopensdk;

final class FitnessHolder {

    protected static FitnessHolder getInstance() {
        if(instance == null) {
            instance = new FitnessHolder();
        }
        return instance;
    }

    private static FitnessHolder instance = null;

    private FitnessHolder(){
    }

    protected static void reset() {

    }

    protected static boolean isEnabled() {
        return false;
    }
}
