/*
 * Common base of the processors; its constructor accepts a context but stores nothing.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;

class BaseProcessor {

	protected BaseProcessor(Context context) {
	}
}
