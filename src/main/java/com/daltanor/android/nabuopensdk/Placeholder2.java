/*
 * An empty class with no fields or methods.
 */
package com.daltanor.android.nabuopensdk;

final class Placeholder2{
}
