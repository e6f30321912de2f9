package com.daltanor.android.nabuopensdk;

import android.app.Activity;
import android.os.Bundle;

import com.daltanor.android.nabuopensdk.exception.NabuException;

/**
 * Signs the user in on the web page, for phones without the utility app. Started by
 * NabuOpenSDK.initiate with the client id and scope as extras.
 */
public class ActivityWebView extends Activity implements FragmentWebView.AuthListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentWebView fragment = new FragmentWebView();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onSuccess(String scope, String refreshToken, String accessToken, int expiresIn) {
        NabuOpenSDK.getInstance(this).successAuthentication(accessToken, refreshToken, expiresIn, scope, "");
        finish();
    }

    @Override
    public void onFailed(String message) {
        NabuOpenSDK.getInstance(this).failAuthentication(new NabuException(message));
        finish();
    }
}
