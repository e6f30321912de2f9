/*
 * Marker subtype of NabuException; only its type sets it apart.
 */
package com.daltanor.android.nabuopensdk.exception;

public class NabuUtilityMissingException extends NabuException {
}
