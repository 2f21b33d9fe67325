/*
 * Builds an EventReporter the way the sign-in code does: an experiments storage, the common
 * parameters, and a metrica reporter for one API key. Each test then checks the single report the
 * analytics library recorded. The first test shows the event's own params come first, followed by
 * am_version and app_signature, then an experiments_ and a test_id_ entry per experiment and the
 * server date. The second shows that a common param overrides an event param with the same name.
 */
package com.yandex.passport.internal.report;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.flags.experiments.Experiments;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import com.yandex.passport.internal.helper.LocaleHelper;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P15: an event reported through the sign-in code's reporter reaches the analytics stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    private static final String KEY = "passport-key";
    private Application app;
    private ExperimentsStorage experiments;
    private EventReporter reporter;

    @Before
    public void setUp() {
        // Clears reports left by earlier tests so onlyReport can demand exactly one.
        YandexMetrica.reset();
        app = RuntimeEnvironment.getApplication();
        // The storage is backed by the app's preferences. The first test fills it before reporting
        // so its values show up among the common params.
        experiments = new ExperimentsStorage(new Clock(), ExperimentsStorage.getExperimentsPreferences(app),
                ExperimentsStorage.getTestIdsPreferences(app));
        CommonParamsProvider common = ReportConfigFactory.newInstance(experiments,
                new AppLocaleInfo(app, new LocaleHelper(null)));
        reporter = ReportEventFactory.newInstance(
                MetricaReporterFactory.newInstance(YandexMetricaInternal.getReporter(app, KEY)), common);
    }

    /**
     * Fails unless exactly one report was recorded, then returns that report.
     */
    private YandexMetrica.Report onlyReport() {
        List<YandexMetrica.Report> reports = YandexMetrica.getReports();
        assertEquals(1, reports.size());
        return reports.get(0);
    }

    @Test
    public void eventCarriesItsParamsThenTheCommonOnes() {
        // One experiment with value "1" and test id 7. They come back prefixed as
        // experiments_new_design_on and test_id_new_design_on, with the id as the string "7".
        experiments.updateAll(Experiments.Companion.create(Collections.singletonMap("new_design_on", "1"),
                Collections.singletonMap("new_design_on", 7), "2026-12-16"));

        EventReportingKt.reportEvents(reporter, AccountUpgradeEvent.UpgradeEvent.SuccessEvent.INSTANCE,
                Collections.singletonList(new NameValueParam("source", "regular")));

        YandexMetrica.Report report = onlyReport();
        // The kind includes the reporter's API key, showing the event went through the keyed
        // reporter.
        assertEquals("reporter:" + KEY + ":event", report.kind);
        assertEquals("account_upgrade.upgrade.success", report.name);
        Map<String, Object> params = report.parameters;
        assertEquals("regular", params.get("source"));
        assertEquals("7.31.0", params.get("am_version"));
        assertEquals(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString(), params.get("app_signature"));
        assertEquals("1", params.get("experiments_new_design_on"));
        assertEquals("7", params.get("test_id_new_design_on"));
        assertEquals("2026-12-16", params.get("experiments_server_date"));
        // Only the first three keys are order-checked: the event's param, then the two fixed
        // common ones. This holds only if the parameter map keeps insertion order.
        assertEquals(Arrays.asList("source", "am_version", "app_signature"),
                Arrays.asList(params.keySet().toArray()).subList(0, 3));
    }

    @Test
    public void commonParamWinsOverAnEventParamOfTheSameName() {
        EventReportingKt.reportEvent(reporter, FamilyEvent.ChallengeEvent.WebFinishedEvent.INSTANCE,
                new NameValueParam("am_version", "0"));

        YandexMetrica.Report report = onlyReport();
        assertEquals("family.challenge.web_finished", report.name);
        // The event sent "0", yet the common value is the one recorded.
        assertEquals("7.31.0", report.parameters.get("am_version"));
    }
}
