package com.daltanor.android.nabuopensdk.exception;

/**
 * Base of the SDK's exceptions; ErrorMessages hands its message to the caller.
 */
public class NabuException extends Exception {

    public NabuException() {
    }

    public NabuException(String message) {
        super(message);
    }
}
