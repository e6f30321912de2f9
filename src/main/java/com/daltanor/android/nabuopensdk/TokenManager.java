/*
 * Persists the refresh token string in PrefsStore under the key NABU_REF_TOKEN and reads it back
 * wrapped in a new Rtok. hasToken is true only for a stored value that is neither null nor empty.
 */
package com.daltanor.android.nabuopensdk;

import android.content.Context;
import android.text.TextUtils;

final class TokenManager {

	private static TokenManager instance = null;
	
	private TokenManager() {
		
	}
	
	protected static TokenManager getInstance() {
		if (instance == null) {
			instance = new TokenManager();
		}
		return instance;
	}
	
	protected static void saveToken(Context context, Rtok token) {
		PrefsStore.putString(context, "NABU_REF_TOKEN", token.token);
	}
	
	protected static boolean hasToken(Context context) {
		return !TextUtils.isEmpty(loadToken(context).token);
	}
	
	protected static Rtok loadToken(Context context) {
		String rtok = PrefsStore.getString(context, "NABU_REF_TOKEN");
		return new Rtok(rtok);
	}
}
