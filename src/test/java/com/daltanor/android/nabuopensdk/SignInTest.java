/*
 * Tests the SDK's sign-in paths against the WebService and UtilityApp stubs. In the web page path,
 * ActivityWebView's redirect is fetched over HTTP and, edited or not, handed to the WebView's
 * client; the edits produce each refusal. The other paths are sign-in through the utility app's
 * messenger, reuse of a stored refresh token, and the argument checks of initiate. After sign-in
 * the tests also query scopes and the openid, including a server answer outside its format.
 */
package com.daltanor.android.nabuopensdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.daltanor.android.nabuopensdk.interfaces.NabuAuthListener;
import com.daltanor.android.nabuopensdk.interfaces.ScopeCheckListener;
import com.daltanor.android.nabuopensdk.interfaces.UserOpenIdListener;
import com.daltanor.android.nabuopensdk.stubs.UtilityApp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;

public class SignInTest extends SdkTestCase {

    /**
     * Set by webSignIn and read afterwards to check what the page loaded last.
     */
    WebView webView;

    /**
     * initiate with no utility app opens the sign-in page in ActivityWebView; this fetches the page
     * and hands its redirect, edited, to the WebView's client as a WebView would.
     */
    void webSignIn(String clientId, String from, String to) throws Exception {
        sdk.initiate(app, clientId, new String[]{"fitness", "clipboard"}, listener(NabuAuthListener.class));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), started.getComponent().getClassName());
        // Building the activity from the started intent creates its fragment; the WebView is that
        // fragment's view.
        ActivityWebView activity = Robolectric.buildActivity(ActivityWebView.class, started).setup().get();
        webView = (WebView) activity.getFragmentManager().getFragments().get(0).getView();
        // rewrite points the https URL at the local server. Redirects are not followed, so the
        // 302's Location header can be read.
        HttpURLConnection page = (HttpURLConnection) new URL(service.rewrite(shadowOf(webView).getLastLoadedUrl())).openConnection();
        page.setInstanceFollowRedirects(false);
        // from is a regular expression. With "" and "" the URL is unchanged; with "state=\\w+" the
        // state value becomes "other".
        String location = page.getHeaderField("Location").replaceFirst(from, to);
        // Calls onPageStarted as a WebView would on reaching the callback URL, so the SDK's client
        // parses it.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, location, null);
    }

    @Test
    public void signsInOnTheWebPage() throws Exception {
        webSignIn(CLIENT, "", "");
        assertEquals("Authentication Success", answer("onAuthSuccess"));
        // After success the page is replaced by about:blank.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        sdk.getCurrentScopes(app, listener(ScopeCheckListener.class));
        // The granted scopes are the two asked for in webSignIn.
        assertArrayEquals(new String[]{"fitness", "clipboard"}, (String[]) answer("onSuccess"));
        sdk.getCurrentUserOpenId(app, listener(UserOpenIdListener.class));
        assertEquals(USER, answer("onReceiveData"));
        // serverAnswers swaps the queue for the rest of the test. Both a plain-text body and a
        // literal null give UNKNOWN ERROR.
        for (String body : new String[]{"Service unavailable", "null"}) {
            serverAnswers(body);
            sdk.getCurrentUserOpenId(app, listener(UserOpenIdListener.class));
            assertEquals("UNKNOWN ERROR", answer("onReceiveFailed"));
        }
    }

    @Test
    public void webPageRefusalsFailTheSignIn() throws Exception {
        webSignIn(CLIENT, "state=\\w+", "state=other");
        assertEquals("Wrong State", answer("onAuthFailed"));
        // An extra parameter before refresh_token, like an empty refresh token below, is refused
        // as Wrong URL Parameters.
        webSignIn(CLIENT, "&refresh_token=", "&extra=1&refresh_token=");
        assertEquals("Wrong URL Parameters", answer("onAuthFailed"));
        webSignIn(CLIENT, "refresh_token=\\w+", "refresh_token=");
        assertEquals("Wrong URL Parameters", answer("onAuthFailed"));
        // For an unknown client the service redirects with error=access_denied.
        webSignIn("unknown", "", "");
        assertEquals("Access Denied", answer("onAuthFailed"));
        // None of the refused sign-ins leaves a token that getCurrentScopes accepts.
        sdk.getCurrentScopes(app, listener(ScopeCheckListener.class));
        assertEquals("INVALID TOKEN", answer("onFailed"));
    }

    @Test
    public void signsInThroughTheUtilityApp() throws Exception {
        signIn();
        // signIn binds to the utility app's service and unbinds once it answers.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        sdk.getCurrentScopes(app, listener(ScopeCheckListener.class));
        assertArrayEquals(new String[]{"fitness"}, (String[]) answer("onSuccess"));

        // A second utility app under the other package name answers the unknown client with
        // message 300, and its connection is unbound too.
        new UtilityApp(service, USER).install(app, UtilityApp.sdkConstant("NABU_X_UTIL_PACKAGE_NAME"));
        sdk.initiate(app, "unknown", new String[]{"fitness"}, listener(NabuAuthListener.class));
        assertEquals("AUTHORIZATION FAILED", answer("onAuthFailed"));
        assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void storedRefreshTokenSkipsThePageUntilTheServiceForgetsIt() throws Exception {
        // issue returns {access, refresh}; only the refresh token is stored, and initiate succeeds
        // without starting an activity.
        TokenManager.saveToken(app, new Rtok(service.issue(CLIENT, USER, "fitness")[1]));
        sdk.initiate(app, CLIENT, new String[]{"fitness"}, listener(NabuAuthListener.class));
        assertEquals("Authentication Success", answer("onAuthSuccess"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The service does not know this token, so /token answers 401 and the SDK falls back to
        // the web page. That answer comes through Volley, hence the wait.
        TokenManager.saveToken(app, new Rtok("forgotten"));
        sdk.initiate(app, CLIENT, new String[]{"fitness"}, listener(NabuAuthListener.class));
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ActivityWebView.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void initiateChecksItsArguments() throws Exception {
        // Each bad argument is reported through onAuthFailed.
        sdk.initiate(null, CLIENT, new String[]{"fitness"}, listener(NabuAuthListener.class));
        assertEquals("INVALID ACTIVITY", answer("onAuthFailed"));
        sdk.initiate(app, "", new String[]{"fitness"}, listener(NabuAuthListener.class));
        assertEquals("INVALID CLIENT_ID", answer("onAuthFailed"));
        sdk.initiate(app, CLIENT, new String[0], listener(NabuAuthListener.class));
        assertEquals("INVALID SCOPE", answer("onAuthFailed"));
    }
}
