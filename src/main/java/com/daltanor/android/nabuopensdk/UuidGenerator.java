/*
 * Returns a new random UUID string in the standard hyphenated form.
 */
package com.daltanor.android.nabuopensdk;

import java.util.UUID;

final class UuidGenerator {
    protected synchronized static String generate() {
        return UUID.randomUUID().toString();
    }
}
