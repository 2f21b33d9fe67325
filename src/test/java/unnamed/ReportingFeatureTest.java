/*
 * Builds the real flag chain over experiment storage and overrides, then checks which reporters'
 * events reach the analytics library's report list as switches are overridden. Each override is
 * set after the reporter exists and still takes effect, so the switches are read when an event is
 * reported. The auto-login test shows that its own area switch or the common switch at 0 blocks an
 * event. The web-page test shows those events stay off until their switch is 1, and the track test
 * checks an error event's name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.passport.api.AccountSelectionMode;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.flags.DefaultFlagsProvider;
import com.yandex.passport.internal.flags.ExperimentFlagsFactory;
import com.yandex.passport.internal.flags.ExperimentsFlagsProvider;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.flags.FlagsFactory;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import com.yandex.passport.internal.helper.LocaleHelper;
import com.yandex.passport.internal.report.EventReporter;
import com.yandex.passport.internal.report.MetricaReporter;
import com.yandex.passport.internal.report.MetricaReporterFactory;
import com.yandex.passport.internal.report.ReportConfigFactory;
import com.yandex.passport.internal.report.ReportEventFactory;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P15: the reporting switches decide which sign-in events reach the analytics stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportingFeatureTest {
    private ExperimentsOverrides overrides;
    private MetricaReporter metricaReporter;
    private EventReporter eventReporter;
    private ReportingFeature feature;

    @Before
    public void setUp() {
        // Clears reports kept from an earlier test, so each count starts at zero.
        YandexMetrica.reset();
        Application app = RuntimeEnvironment.getApplication();
        ExperimentsStorage experiments = new ExperimentsStorage(new Clock(),
                ExperimentsStorage.getExperimentsPreferences(app), ExperimentsStorage.getTestIdsPreferences(app));
        overrides = new ExperimentsOverrides(app);
        // The chain is fed by the storage, the overrides, the experiment flags and the default
        // flags; calling setOverride on the same overrides object later changes what the feature
        // answers.
        FlagResolverChain flags = FlagsFactory.newInstance(experiments, overrides,
                ExperimentsFlagsProvider.createExperimentsFlags(),
                ExperimentFlagsFactory.newInstance(experiments, overrides), DefaultFlagsProvider.createFlags());
        feature = ReportingFeatureFactory.newInstance(flags);
        // The key string only names the reporter; every report it makes lands in the list read by
        // getReports.
        metricaReporter = MetricaReporterFactory.newInstance(YandexMetricaInternal.getReporter(app, "passport-key"));
        eventReporter = ReportEventFactory.newInstance(metricaReporter,
                ReportConfigFactory.newInstance(experiments, new AppLocaleInfo(app, new LocaleHelper(null))));
    }

    @Test
    public void autoLoginEventIsSentUntilItsAreaOrTheCommonSwitchIsOff() {
        AutoLoginReporter reporter = AutoLoginReporter_Factory.newInstance(eventReporter, feature);

        reporter.reportAutoLoginFailed(AccountSelectionMode.EXACTLY_ONE_ACCOUNT);
        assertEquals(1, YandexMetrica.getReports().size());
        YandexMetrica.Report report = YandexMetrica.getReports().get(0);
        assertEquals("auto_login.failed", report.name);
        // EXACTLY_ONE_ACCOUNT is sent as the mode value "OneAccount".
        assertEquals("OneAccount", report.parameters.get("passport_auto_login_mode"));

        // With the area switch at 0, the mismatch event is dropped.
        overrides.setOverride("reporting_auto_login", "0");
        reporter.reportAccountsCountMismatch(AccountSelectionMode.ONE_OR_MORE_ACCOUNT);
        overrides.setOverride("reporting_auto_login", null);
        // The third event runs with the common switch at 0; the count staying at 1 shows that both
        // of the last two events were blocked.
        overrides.setOverride("reporting", "0");
        reporter.reportLastUidFound(AccountSelectionMode.ONE_OR_MORE_ACCOUNT);
        assertEquals(1, YandexMetrica.getReports().size());
    }

    @Test
    public void webPageEventsAreSentOnlyOnceSlothReportingIsTurnedOn() {
        AnalyticsReporterImpl delegate = SlothReportDelegateImpl_Factory.newInstance(metricaReporter, feature);

        delegate.reportEvent("sloth.open", Collections.singletonMap("mode", "auth"));
        // Without an override, the web-page switch is off and nothing is sent.
        assertTrue(YandexMetrica.getReports().isEmpty());

        // Set to 1, the same call now sends one event with its name and parameters unchanged.
        overrides.setOverride("reporting_sloth", "1");
        delegate.reportEvent("sloth.open", Collections.singletonMap("mode", "auth"));
        assertEquals(1, YandexMetrica.getReports().size());
        assertEquals("sloth.open", YandexMetrica.getReports().get(0).name);
        assertEquals("auth", YandexMetrica.getReports().get(0).parameters.get("mode"));
    }

    @Test
    public void sendAuthToTrackErrorIsReportedAsError() {
        TrackEventReporter reporter = SendAuthToTrackReporterFactory.newInstance(eventReporter, feature);

        // An error with a uid of 1 produces one event under the error name.
        reporter.reportError("network", "code", PassportUid.Companion.fromValue(1));
        assertEquals(1, YandexMetrica.getReports().size());
        assertEquals("send_auth_to_track.error", YandexMetrica.getReports().get(0).name);
    }
}
