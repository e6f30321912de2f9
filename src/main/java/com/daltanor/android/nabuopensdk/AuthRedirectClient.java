package com.daltanor.android.nabuopensdk;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Pattern;

/**
 * Watches the login WebView for the redirect. It reports a token, a state mismatch or a denial to
 * the FragmentWebView listener.
 */
final class AuthRedirectClient extends WebViewClient {
	AuthRedirectClient(FragmentWebView view) {
		this.view = view;
	}

	final FragmentWebView view;
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// tokenRedirect needs state in the query and fragment pairs in this exact order:
		// access_token, expires_in, token_type, scope, refresh_token. errorRedirect matches an
		// error redirect.
		Pattern tokenRedirect = Pattern.compile("^.*\\?state=\\w*#access_token=\\w*&expires_in\\=\\d*&token_type=\\w*&scope=.*&refresh_token=\\w*");
		Pattern errorRedirect = Pattern.compile("^.*\\?error=\\w*&error_description=.*&state=\\w*");
		if(tokenRedirect.matcher(url).matches()) {
			Uri redirectUri = Uri.parse(url);
			String state = redirectUri.getQueryParameter("state");
			String fragment = redirectUri.getEncodedFragment();
			String[] keyValuePairs = TextUtils.split(fragment, "&");
			// Values are read by position, not by name. Index 2 is token_type, which is not passed
			// on. A pair with an empty value counts as wrong parameters.
			if(keyValuePairs.length == 5 && !fragment.contains("=&") && !fragment.endsWith("=")) {
				String accessToken = keyValuePairs[0].split("=")[1];
				String expiry = keyValuePairs[1].split("=")[1];
				String scope = Uri.decode(keyValuePairs[3].split("=")[1].replace("+", " "));
				String refreshToken = keyValuePairs[4].split("=")[1];
				// The state must equal the one this view holds; otherwise the tokens are
				// discarded.
				if(TextUtils.equals(state, this.view.state)) {
					if(this.view.listener != null) {
						this.view.listener.onSuccess(scope, refreshToken, accessToken, Integer.parseInt(expiry));
					}
				}
				else {
					if(this.view.listener != null) {
						this.view.listener.onFailed("Wrong State");
					}
				}
			}
			else {
				if(this.view.listener != null) {
					this.view.listener.onFailed("Wrong URL Parameters");
				}
			}
			// Here view is the WebView parameter, not the field. A matched token redirect is
			// stopped and replaced by a blank page.
			view.clearCache(true);
			view.stopLoading();
			view.loadUrl("about:blank");
		}
		else if(errorRedirect.matcher(url).matches()) {
			// Error redirects only notify the listener; loading is not stopped.
			if(this.view.listener != null) {
				this.view.listener.onFailed("Access Denied");
			}
		}
	}
}
