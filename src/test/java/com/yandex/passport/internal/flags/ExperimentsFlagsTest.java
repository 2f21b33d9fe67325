/*
 * Parses experiments replies with ExperimentsParser, stores them in ExperimentsStorage, and
 * resolves feature flags through a FlagResolverChain that also consults ExperimentsOverrides.
 * setUp builds all of these on the application's preferences and clears recorded reports. Parse
 * problems and thrown exceptions go through ErrorAnalyticsReporter into YandexMetrica's reports.
 * The tests check flag values before and after storing, a local override beating the stored value,
 * which bad replies are reported and with what reason, and when an error report carries a stack
 * trace.
 */
package com.yandex.passport.internal.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.analytics.ErrorAnalyticsReporter;
import com.yandex.passport.internal.flags.experiments.Experiments;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.flags.experiments.ExperimentsParser;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import com.yandex.passport.internal.network.response.ExperimentsJsonContainer;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Experiments job: the backend's experiments answer is parsed, stored, and decides the flags. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentsFlagsTest {
    private ExperimentsStorage storage;
    private ExperimentsOverrides overrides;
    private FlagResolverChain flags;
    private ExperimentsParser parser;
    private ErrorAnalyticsReporter errors;

    @Before
    public void setUp() {
        YandexMetrica.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Backed by two preference sets of the application: one for experiments and one for test
        // ids.
        storage = new ExperimentsStorage(new Clock(), ExperimentsStorage.getExperimentsPreferences(app),
                ExperimentsStorage.getTestIdsPreferences(app));
        overrides = new ExperimentsOverrides(app);
        // The assertions below show that a locally set override outranks a stored experiment in
        // this chain.
        flags = new FlagResolverChain(storage, overrides, new FeatureFlagResolver(),
                new ExperimentsFlagResolver(storage, overrides), new NullFlagResolver());
        errors = new ErrorAnalyticsReporter(
                new AnalyticsTracker(YandexMetricaInternal.getReporter(app, "passport-key")));
        // The parser reports through this error reporter, which is how a bad reply shows up in
        // getReports.
        parser = new ExperimentsParser(errors);
    }

    private Experiments parse(String json) throws Exception {
        // Wraps the JSON with a fixed server date string, which storage later returns under
        // experiments_server_date.
        return parser.parse(new ExperimentsJsonContainer(new JSONObject(json), "1765843200"));
    }

    @Test
    public void parsedExperimentsDecideTheFlags() throws Exception {
        // Before anything is stored, new_design_on resolves to false and web_am_on to true.
        assertFalse(flags.resolve(FeatureFlags.INSTANCE.getNewDesignOn()));
        assertTrue(flags.resolve(FeatureFlags.INSTANCE.getWebAmOn()));

        // Test 7 turns new_design_on on and sets the push interval. Test 9 lists web_am_on under
        // disable_features, which switches it off although it started on.
        storage.updateAll(parse("{\"status\":\"ok\",\"experiments\":["
                + "{\"test_id\":7,\"PASSPORT\":{\"flags\":[\"new_design_on=1\",\"max_push_subscription_interval=60000\"]}},"
                + "{\"test_id\":9,\"PASSPORT\":{\"flags\":[\"disable_features=[\\\"web_am_on\\\"]\"]}}]}"));

        assertTrue(flags.resolve(FeatureFlags.INSTANCE.getNewDesignOn()));
        assertEquals(60000, (int) flags.resolve(FeatureFlags.INSTANCE.getMaxPushSubscriptionInterval()));
        assertFalse(flags.resolve(FeatureFlags.INSTANCE.getWebAmOn()));
        // The legacy map records which test id set a flag, under "test_id_" plus the flag name;
        // here that is 7 for new_design_on.
        assertEquals("7", storage.getLegacyExperiments().get("test_id_new_design_on"));
        assertEquals("1765843200", storage.getLegacyExperiments().get("experiments_server_date"));

        // The local override "0" wins over the stored "1". No report is made anywhere in this
        // test, because every reply parsed cleanly.
        overrides.setOverride("new_design_on", "0");
        assertFalse(flags.resolve(FeatureFlags.INSTANCE.getNewDesignOn()));
        assertTrue(YandexMetrica.getReports().isEmpty());
    }

    @Test
    public void badAnswerGivesNoExperimentsAndIsReported() throws Exception {
        // A non-ok status gives an empty experiments map and one report with reason "status".
        Experiments experiments = parse("{\"status\":\"error\"}");
        assertTrue(experiments.getExperiments().isEmpty());

        // The test 3 entry has no PASSPORT flags, so it is reported with reason "flags". Test 4's
        // flag still parses, so one bad entry does not drop the rest.
        experiments = parse("{\"status\":\"ok\",\"experiments\":[{\"test_id\":3},"
                + "{\"test_id\":4,\"PASSPORT\":{\"flags\":[\"new_logo_on=1\"]}}]}");
        assertEquals("1", experiments.getExperiments().get("new_logo_on"));

        List<YandexMetrica.Report> reports = YandexMetrica.getReports();
        assertEquals(2, reports.size());
        assertEquals("status", reports.get(0).parameters.get("reason"));
        assertEquals("flags", reports.get(1).parameters.get("reason"));
        // Both failures share one event name and differ only in the reason parameter.
        assertEquals(reports.get(0).name, reports.get(1).name);
    }

    @Test
    public void networkFailureIsReportedWithoutStackTrace() {
        // The IOException is reported with its message only. The IllegalStateException also gets
        // an "error" parameter whose text includes the class name and message.
        errors.reportThrowable(new java.io.IOException("timeout"));
        errors.reportThrowable(new IllegalStateException("bad json"));

        List<YandexMetrica.Report> reports = YandexMetrica.getReports();
        assertEquals("timeout", reports.get(0).parameters.get("message"));
        assertFalse(reports.get(0).parameters.containsKey("error"));
        assertEquals("bad json", reports.get(1).parameters.get("message"));
        assertTrue(((String) reports.get(1).parameters.get("error")).contains("IllegalStateException: bad json"));
    }
}
