/*
 * Creates a WebView that loads the authorize URL with response_type token, the client id and scope
 * from the fragment arguments, and this fragment's fresh state value. An AuthRedirectClient given
 * this fragment handles the redirect and reports to listener.
 */
package com.daltanor.android.nabuopensdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the sign-in page. AuthRedirectClient reads the redirect and answers the listener, the
 * activity that holds this fragment.
 */
public class FragmentWebView extends Fragment {
    private static final String AUTHORIZE_URL = NabuRequestHelper.concat("https://auth.example", "/authorize");

    interface AuthListener {
        void onSuccess(String scope, String refreshToken, String accessToken, int expiresIn);

        void onFailed(String message);
    }

    /**
     * Word characters only, as AuthRedirectClient's pattern needs.
     */
    final String state = UuidGenerator.generate().replace("-", "");
    AuthListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must implement AuthListener, or this cast throws ClassCastException.
        listener = (AuthListener) getActivity();
        Bundle args = getArguments();
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new AuthRedirectClient(this));
        // The names array and the values array pair up by index, so both must keep the same order.
        webView.loadUrl(NabuRequestHelper.getInstance().buildUrl(AUTHORIZE_URL,
                new String[]{"response_type", "client_id", "scope", "state"},
                new String[]{"token", args.getString(NabuOpenSDK.CLIENT_ID), args.getString(NabuOpenSDK.SCOPE), state}));
        return webView;
    }
}
