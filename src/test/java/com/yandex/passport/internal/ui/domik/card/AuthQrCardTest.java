/*
 * Two Robolectric tests follow a QR link from LinksHandlingActivity into the DomikActivity card it
 * starts. Each test first makes a signed-in account current through the public API. It then builds
 * the link activity from a view intent, waits for it to finish, and builds the intent it started
 * as the card. The first test reads the URL the card's WebView last loaded and hands its
 * WebViewClient a cancel URL built from that page. The second gives the card a theme with an
 * action bar before setup, then checks that the bar is hidden while the card is shown.
 */
package com.yandex.passport.internal.ui.domik.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.yandex.passport.internal.ui.webview.WebViewActivityTest.mainFrame;
import static unnamed.Looping.idleFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import com.yandex.passport.R;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.links.LinksHandlingActivity;
import com.yandex.passport.internal.ui.domik.DomikActivity;
import example.passport.PassportBackendRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import unnamed.Looping;
import unnamed.BuiltActivities;

/**
 * P10 web card: a QR sign-in link opened in the app (LinksHandlingActivity) opens the wizard on its card for the
 * current account; the card loads the sign-in page of the account's session, and the page's status=cancel closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthQrCardTest {
    /**
     * Order 0 makes this the outer rule, so the backend is up before any activity is built.
     */
    @Rule(order = 0)
    public final PassportBackendRule backend = new PassportBackendRule();
    /** The screens the test opens: ended before the backend stand-in stops. */
    @Rule(order = 1)
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void theQrCardLoadsTheAccountsPageAndItsCancelClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signIn returns the new account's uid, and it is made current before the link is handled,
        // since the card works on the current account.
        PassportApiFactory.create(app).setCurrentAccount(backend.signIn("boris", "pass-b", "Boris"));
        LinksHandlingActivity links = activities.build(LinksHandlingActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://passport.ru.example/auth/qr?track_id=track-7"))).setup().get();
        // LinksHandlingActivity only forwards the link; once it is finishing, its next started
        // activity is the card's intent.
        Looping.idleUntil(links::isFinishing);
        DomikActivity card = activities.build(DomikActivity.class, shadowOf(links).getNextStartedActivity()).setup().get();

        // The lambda gives null until the card's view tree holds the webview, so loading has begun
        // when it returns.
        WebView webView = idleFor(() -> (WebView) card.findViewById(R.id.webview));
        ShadowWebView web = shadowOf(webView);
        // The URL comes from the WebView's shadow; only its path is checked, so the host and query
        // can vary.
        Uri page = Uri.parse(idleFor(web::getLastLoadedUrl));
        assertEquals("/auth/session/", page.getPath());

        // Keeps the page's scheme, host and path but drops its whole query, so status=cancel is
        // the only parameter.
        Uri cancel = page.buildUpon().clearQuery().appendQueryParameter("status", "cancel").build();
        // True means the client took the URL itself instead of letting the WebView navigate, and
        // handling it finishes the card.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, mainFrame(cancel)));
        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(card).getResultCode());
    }

    @Test
    public void theCardHidesTheActionBarWhileShownAndGivesItBackWhenPaused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PassportApiFactory.create(app).setCurrentAccount(backend.signIn("boris", "pass-b", "Boris"));
        LinksHandlingActivity links = activities.build(LinksHandlingActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://passport.ru.example/auth/qr?track_id=track-7"))).setup().get();
        Looping.idleUntil(links::isFinishing);
        ActivityController<DomikActivity> controller = activities.build(DomikActivity.class, shadowOf(links).getNextStartedActivity());
        // The theme is applied before setup so onCreate inflates with an action bar, which gives
        // getSupportActionBar a bar to report on.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_DarkActionBar);
        DomikActivity card = controller.setup().get();
        // Waiting for the webview makes sure the card is on screen before the bar is checked.
        idleFor(() -> card.findViewById(R.id.webview));

        assertFalse(card.getSupportActionBar().isShowing());
        // Pausing the activity must hand the bar back, so it shows again afterwards.
        controller.pause();
        assertTrue(card.getSupportActionBar().isShowing());
    }
}
