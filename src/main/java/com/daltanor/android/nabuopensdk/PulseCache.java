/*
 * Declares no state or behaviour; PulseProcessor keeps one instance in a field.
 */
package com.daltanor.android.nabuopensdk;

final class PulseCache {
}
