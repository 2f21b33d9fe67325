package com.yandex.passport.internal.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.webkit.CookieManager;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.yandex.passport.R;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.api.Theme;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.entities.Cookie;
import com.yandex.passport.internal.entities.UserCredentials;
import com.yandex.passport.internal.ui.webview.webcases.RestorePasswordWebCase;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import example.passport.PassportBackendRule;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import unnamed.ExampleHosts;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import unnamed.BuiltActivities;

/**
 * P9: the web-view screen with the restore-password case, as the password screen opens it (WebViewActivity.createIntent
 * with RestorePasswordWebCase's arguments), on the process component of the program's start. It loads the frontend's
 * restoration page for the login; the test plays the web view's browser on the page (its *.example host goes to the
 * stand-in through the setting, unnamed.ExampleHosts): the new password is set, and when the page reaches the return
 * URL the screen ends with RESULT_OK and the session cookie, and the account signs in with the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule(order = 0)
    public final PassportBackendRule backend = new PassportBackendRule();
    /** The screens the test opens: ended before the backend stand-in stops. */
    @Rule(order = 1)
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void restorePasswordLoadsTheFrontendPageAndEndsAtTheReturnUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long anna = backend.server.addAccount("anna", "forgotten", "Anna");
        WebViewActivity activity = activities.build(WebViewActivity.class, WebViewActivity.createIntent(
                Environment.PRODUCTION, app, Theme.LIGHT, WebCaseType.WEB_RESTORE_PASSWORD,
                RestorePasswordWebCase.Companion.createArguments("anna"))).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        Uri page = Uri.parse(shadow.getLastLoadedUrl());
        assertEquals("/restoration", page.getPath());
        assertEquals("anna", page.getQueryParameter("login"));
        System.setProperty(page.getHost(), backend.server.getBaseUrl());
        shadow.getWebViewClient().onPageStarted(webView, page.toString(), null);
        assertFalse(activity.isFinishing());

        // The page's form: the new password goes to the stand-in, which answers with the session and the retpath.
        HttpURLConnection form = (HttpURLConnection) new URL(ExampleHosts.resolve(page.toString())).openConnection();
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        form.getOutputStream().write("password=new-secret".getBytes(StandardCharsets.UTF_8));
        assertEquals(302, form.getResponseCode());
        String next = form.getHeaderField("Location");
        assertEquals(page.getQueryParameter("retpath"), next);
        CookieManager.getInstance().setCookie(page.toString(), form.getHeaderField("Set-Cookie"));
        CookieManager.getInstance().setCookie(next, form.getHeaderField("Set-Cookie"));
        System.clearProperty(page.getHost());
        shadow.getWebViewClient().onPageStarted(webView, next, null);
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Cookie cookie = Cookie.fromIntent(Shadows.shadowOf(activity).getResultIntent());
        assertEquals(Environment.PRODUCTION, cookie.getEnvironment());
        assertEquals(next, cookie.getReturnUrl());
        assertTrue(cookie.getCookies(), cookie.getCookies().contains("Session_id="));
        PassportApi api = PassportApiFactory.create(app);
        assertEquals(anna, api.authorizeByUserCredentials(
                new UserCredentials(Environment.PRODUCTION, "anna", "new-secret", null)).getUid().getValue());
    }
    /** A page whose main frame fails keeps its error (the web view reports it finished after the error); retry loads it again. */
    @Test
    public void aPageThatFailsToLoadKeepsItsErrorAndRetryLoadsItAgain() {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity activity = activities.build(WebViewActivity.class, WebViewActivity.createIntent(
                Environment.PRODUCTION, app, Theme.LIGHT, WebCaseType.WEB_RESTORE_PASSWORD,
                RestorePasswordWebCase.Companion.createArguments("anna"))).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        String page = shadow.getLastLoadedUrl();
        shadow.getWebViewClient().onPageStarted(webView, page, null);
        shadow.getWebViewClient().onReceivedError(webView, mainFrame(Uri.parse(page)), new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        shadow.getWebViewClient().onPageFinished(webView, page);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_error).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        webView.loadUrl("about:blank");
        activity.findViewById(R.id.button_retry).performClick();
        assertEquals(page, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_error).getVisibility());
    }

    /** A main-frame GET request of [url], as the web view hands it to its client. */
    public static WebResourceRequest mainFrame(Uri url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return url; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
