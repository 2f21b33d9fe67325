package com.yandex.passport.internal.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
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
        YandexMetrica.reset();
        DomikStatefulReporter reporter = new DomikStatefulReporter(new AnalyticsTracker(
                YandexMetricaInternal.getReporter(RuntimeEnvironment.getApplication(), "passport-key")));
        reporter.setFromAuthSdk(true);
        reporter.openScreen(DomikStatefulReporter.Screen.IDENTIFIER, java.util.Collections.emptyMap());
        reporter.reportPortalAuthClick();
        String firstSession = reporter.getSessionHash();
        reporter.resetSession();
        reporter.reportPortalAuthClick();

        List<YandexMetrica.Report> reports = YandexMetrica.getReports();
        assertEquals(3, reports.size());
        assertEquals("domik.identifier.open", reports.get(0).name);
        assertEquals("domik.identifier.portal_auth_click", reports.get(1).name);
        Map<String, Object> params = reports.get(1).parameters;
        assertEquals(firstSession, params.get("session_hash"));
        assertEquals("sdk", params.get("from"));
        assertEquals("false", params.get("conditions_met"));
        assertFalse(params.containsKey("prefer_phonish_auth"));

        assertEquals("domik.none.portal_auth_click", reports.get(2).name);
        Map<String, Object> next = reports.get(2).parameters;
        assertEquals("app", next.get("from"));
        assertNotEquals(firstSession, next.get("session_hash"));
    }
}
