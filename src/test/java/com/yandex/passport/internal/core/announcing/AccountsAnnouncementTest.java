/*
 * Checks AnnouncingHelper and AuthAnalyticsReporter2 together. Announcing a reason sends one
 * broadcast and records one report, and a parsed incoming announcement is reported with its
 * sender, reason and elapsed time. setUp clears recorded reports and builds a fresh reporter and
 * helper before each test, so report indexes start at zero. Robolectric's shadow application
 * captures the broadcasts, and its system clock is advanced by hand to give a known delay.
 */
package com.yandex.passport.internal.core.announcing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.analytics.AnalyticsEvent;
import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * P14/P15: an accounts change is broadcast to the other applications and reported through the
 * sign-in reporter to the analytics stand-in; the receiving side reads it back with its delay.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsAnnouncementTest {
    private Application app;
    /**
     * The helper is built on the same reporter field that the second test calls, which is how
     * announceReason's report reaches getReports.
     */
    private AnnouncingHelper helper;
    private AuthAnalyticsReporter2 reporter;

    @Before
    public void setUp() {
        // Reset first, so the single-report assertions see no reports from earlier tests.
        YandexMetrica.reset();
        app = RuntimeEnvironment.getApplication();
        reporter = new AuthAnalyticsReporter2(new AnalyticsTracker(YandexMetricaInternal.getReporter(app, "passport-key")));
        helper = new AnnouncingHelper(app, new Clock(), reporter);
    }

    @Test
    public void changeIsBroadcastAndItsReportReachesTheAnalytics() {
        // This one call both broadcasts and records the report; the test checks each side.
        helper.announceReason(new AnalyticsEvent.Reason("account_added"));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent intent = sent.get(0);
        assertEquals("com.yandex.accounts.LOGIN_ACCOUNTS_CHANGED", intent.getAction());
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach applications that are stopped,
        // and the test requires it to be set.
        assertTrue((intent.getFlags() & Intent.FLAG_INCLUDE_STOPPED_PACKAGES) != 0);

        List<YandexMetrica.Report> reports = YandexMetrica.getReports();
        assertEquals(1, reports.size());
        assertEquals("accounts.announcement_received", reports.get(0).name);
        Map<String, Object> params = reports.get(0).parameters;
        assertEquals("com.yandex.accounts.LOGIN_ACCOUNTS_CHANGED", params.get("action"));
        assertEquals(app.getPackageName(), params.get("sender"));
        assertEquals("account_added", params.get("reason"));
        assertFalse("an outgoing announcement has no delay", params.containsKey("speed"));
    }

    @Test
    public void receivedAnnouncementIsReportedWithHowLongItTook() {
        Intent intent = helper.createAnnouncement("com.yandex.accounts.LOGIN_ACCOUNTS_CHANGED", "account_removed").toIntent();
        // Advancing the shadow clock by 250 ms between creating and parsing gives the speed
        // asserted below, which the report carries as the string "250".
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));

        // The sender read back is this app's own package, because the same helper created the
        // announcement.
        reporter.reportAnnouncement(helper.parseAnnouncement(intent));

        Map<String, Object> params = YandexMetrica.getReports().get(0).parameters;
        assertEquals(app.getPackageName(), params.get("sender"));
        assertEquals("account_removed", params.get("reason"));
        assertEquals("250", params.get("speed"));
    }
}
