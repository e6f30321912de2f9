/*
 * An empty type with no fields or methods; Hi5Manager creates one per manager.
 */
package com.daltanor.android.nabuopensdk;

final class Hi5Session {
}
