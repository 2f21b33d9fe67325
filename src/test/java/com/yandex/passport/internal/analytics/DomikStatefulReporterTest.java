/*
 * Checks the event names and parameters that the sign-in wizard's reporters pass to the metrics
 * library, reading them back through YandexMetrica.getReports. Each test resets the recorded
 * reports, builds its reporter on an AnalyticsTracker that wraps a library reporter keyed
 * "passport-key", makes a few calls and then asserts on the reports in order. The first test ties
 * the session hash and origin to the open screen and shows what resetSession changes. The others
 * check a skip event named after its screen and the subtype of a mailbox sign-in.
 */
package com.yandex.passport.internal.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.entities.UserInfo;
import com.yandex.passport.internal.stash.Stash;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P15: the sign-in wizard's events reach the analytics stand-in named by screen, with the session's params. */
@RunWith(RobolectricTestRunner.class)
public class DomikStatefulReporterTest {
    @Test
    public void eventOfTheOpenScreenCarriesTheSession() {
        // Clears reports left by earlier tests, so the indexes below count only this test's
        // events.
        YandexMetrica.reset();
        DomikStatefulReporter reporter = new DomikStatefulReporter(new AnalyticsTracker(
                YandexMetricaInternal.getReporter(RuntimeEnvironment.getApplication(), "passport-key")));
        // This is why the second event's from parameter reads "sdk"; after resetSession it reads
        // "app".
        reporter.setFromAuthSdk(true);
        // Opening a screen records its own "open" event, so two clicks give three reports. The
        // screen it names goes with later events until the session is reset.
        reporter.openScreen(DomikStatefulReporter.Screen.IDENTIFIER, java.util.Collections.emptyMap());
        reporter.reportPortalAuthClick();
        // Taken before the reset so both clicks can be compared with it: the first click carries
        // this hash, and the click after resetSession carries a different one.
        String firstSession = reporter.getSessionHash();
        reporter.resetSession();
        // No screen is open after resetSession, so this click is named with "none" in place of a
        // screen name.
        reporter.reportPortalAuthClick();

        List<YandexMetrica.Report> reports = YandexMetrica.getReports();
        assertEquals(3, reports.size());
        assertEquals("domik.identifier.open", reports.get(0).name);
        assertEquals("domik.identifier.portal_auth_click", reports.get(1).name);
        Map<String, Object> params = reports.get(1).parameters;
        assertEquals(firstSession, params.get("session_hash"));
        assertEquals("sdk", params.get("from"));
        // conditions_met, never set in this test, is still sent as the string "false", while
        // prefer_phonish_auth is left out altogether.
        assertEquals("false", params.get("conditions_met"));
        assertFalse(params.containsKey("prefer_phonish_auth"));

        assertEquals("domik.none.portal_auth_click", reports.get(2).name);
        Map<String, Object> next = reports.get(2).parameters;
        assertEquals("app", next.get("from"));
        assertNotEquals(firstSession, next.get("session_hash"));
    }

    /** The account upgrade screen's events carry its own name, not the single sign-on screen's. */
    @Test
    public void upgradeScreenEventIsNamedAfterTheUpgradeScreen() {
        YandexMetrica.reset();
        DomikStatefulReporter reporter = new DomikStatefulReporter(new AnalyticsTracker(
                YandexMetricaInternal.getReporter(RuntimeEnvironment.getApplication(), "passport-key")));
        // No screen is opened first, so the screen passed to reportSkip is the only thing that
        // names the event.
        reporter.reportSkip(DomikStatefulReporter.Screen.ACCOUNT_UPGRADE);

        List<YandexMetrica.Report> reports = YandexMetrica.getReports();
        // Reads the last report rather than a fixed index, so the check does not depend on how
        // many reports come before it.
        assertEquals("domik.account_upgrade.skip", reports.get(reports.size() - 1).name);
    }

    /** A mailbox account whose user info names no provider is reported as signed in with the "other" subtype. */
    @Test
    public void signInOfAMailboxWithNoProviderIsReportedAsOther() {
        YandexMetrica.reset();
        AuthAnalyticsReporter2 reporter = new AuthAnalyticsReporter2(new AnalyticsTracker(
                YandexMetricaInternal.getReporter(RuntimeEnvironment.getApplication(), "passport-key")));
        // The user info JSON has primary_alias_type 12 and no provider key. With this account,
        // reportAuthSuccess is expected to report subtype "other".
        ModernAccount mailbox = new ModernAccount("ivan@mail.example", PassportUid.Companion.create(Environment.PRODUCTION, 42),
                new unnamed.MasterToken("token-42"),
                UserInfo.Companion.fromBodyAndMeta("{\"uid\":42,\"display_name\":\"Ivan\",\"primary_alias_type\":12,\"avatar_url\":\"\"}", null),
                new Stash(Collections.emptyMap()));

        reporter.reportAuthSuccess(mailbox, false);

        List<YandexMetrica.Report> reports = YandexMetrica.getReports();
        assertEquals("auth.success", reports.get(reports.size() - 1).name);
        assertEquals("other", reports.get(reports.size() - 1).parameters.get("subtype"));
    }
}
