/*
 * Marker subtype of NabuException; it adds nothing but its type.
 */
package com.daltanor.android.nabuopensdk.exception;

public class AuthorizationFailedException extends NabuException {
}
