package com.yandex.passport.internal.ui.tv;

import static unnamed.Looping.idleFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.entities.AccountFilter;
import com.yandex.passport.internal.entities.LoginResult;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.properties.AuthFlowProperties;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.router.RouterActivity;
import example.passport.PassportBackendRule;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import unnamed.ExampleHosts;
import unnamed.BuiltActivities;

/**
 * P12: on a television the router sends a web sign-in (the login properties allow the web sign-in) to
 * AuthInWebViewActivity: the frontend's sign-in page in a web view. The test plays the web view's browser on the
 * stand-in's page (its *.example host goes to the stand-in through the setting); when the page reaches the return
 * url, the session cookie signs the account in on the device and the router ends with its LoginResult.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthInWebViewTest {
    @Rule(order = 0)
    public final PassportBackendRule backend = new PassportBackendRule();
    /** The screens the test opens: ended before the backend stand-in stops. */
    @Rule(order = 1)
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void theWebSignInPageOnATelevisionSignsTheAccountIn() throws Exception {
        long uidValue = backend.server.addAccount("ivan.petrov", "secret-pass", "Ivan Petrov");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        LoginProperties properties = new LoginProperties.Builder()
                .setFilter(new AccountFilter.ClientSettingsBuilder().build())
                .setWebAmProperties(new AuthFlowProperties())
                .build();
        Intent routerIntent = PassportApiFactory.create(app).createLoginIntent(app, properties);
        RouterActivity router = activities.build(RouterActivity.class, routerIntent).setup().get();
        ShadowActivity shadowRouter = shadowOf(router);
        Intent screenIntent = idleFor(() -> shadowRouter.peekNextStartedActivityForResult() == null
                ? null : shadowRouter.getNextStartedActivityForResult().intent);
        assertEquals(AuthInWebViewActivity.class.getName(), screenIntent.getComponent().getClassName());

        AuthInWebViewActivity screen = activities.build(AuthInWebViewActivity.class, screenIntent).setup().get();
        WebView webView = (WebView) ((ViewGroup) screen.getSupportFragmentManager()
                .findFragmentByTag(AuthInWebViewFragment.Companion.tag()).requireView()).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        Uri page = Uri.parse(shadow.getLastLoadedUrl());
        assertEquals("/auth", page.getPath());

        // The page's form: login and password go to the stand-in, which answers with the session and the retpath.
        System.setProperty(page.getHost(), backend.server.getBaseUrl());
        HttpURLConnection form = (HttpURLConnection) new URL(ExampleHosts.resolve(page.toString())).openConnection();
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        form.getOutputStream().write("login=ivan.petrov&password=secret-pass".getBytes(StandardCharsets.UTF_8));
        assertEquals(302, form.getResponseCode());
        String next = form.getHeaderField("Location");
        System.clearProperty(page.getHost());
        CookieManager.getInstance().setCookie(next, form.getHeaderField("Set-Cookie"));
        shadow.getWebViewClient().onPageStarted(webView, next, null);
        idleFor(() -> screen.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        shadowRouter.receiveResult(screenIntent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        idleFor(() -> router.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowRouter.getResultCode());
        LoginResult result = LoginResult.Companion.fromBundleOrNull(shadowRouter.getResultIntent().getExtras());
        assertNotNull(result);
        assertEquals(PassportUid.Companion.create(Environment.PRODUCTION, uidValue), result.getUid());
    }

    /** Runs the main looper until [condition] gives a value (20 s at most). */
}
