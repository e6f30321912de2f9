/*
 * Marker subtype of NabuException, told apart only by its type.
 */
package com.daltanor.android.nabuopensdk.exception;

public class InvalidTokenException extends NabuException {
}
