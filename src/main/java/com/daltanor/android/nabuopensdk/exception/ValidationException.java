/*
 * Marker subtype of NabuException, with no members of its own.
 */
package com.daltanor.android.nabuopensdk.exception;

public class ValidationException extends NabuException {
}
