package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.passport.common.Clock;
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes;
import com.yandex.passport.common.coroutine.DefaultScopeFactory;
import com.yandex.passport.common.network.BaseNetworkRequester;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.analytics.ErrorAnalyticsReporter;
import com.yandex.passport.internal.analytics.SafeRunnerImpl;
import com.yandex.passport.internal.common.AppInfoProvider;
import com.yandex.passport.internal.credentials.Credentials;
import com.yandex.passport.internal.flags.ExperimentFlagsFactory;
import com.yandex.passport.internal.flags.FeatureFlags;
import com.yandex.passport.internal.flags.FeatureFlagResolver;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.flags.NullFlagResolver;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import com.yandex.passport.internal.network.BaseUrlProviderImpl;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;
import com.yandex.passport.internal.properties.PassportProperties;
import example.passport.PassportBackendRule;
import java.util.Collections;
import okhttp3.OkHttpClient;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P14: the experiments of the device are fetched from the sign-in backend, kept, and decide the flags. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentsFetcherTest {
    @Rule
    public final PassportBackendRule backend = new PassportBackendRule();
    private ExperimentsStorage experiments;
    private FlagResolverChain flags;
    private ExperimentsFetcher fetcher;

    @Before
    public void setUp() throws Exception {
        YandexMetrica.reset();
        Application app = RuntimeEnvironment.getApplication();
        PassportProperties properties = new PassportProperties(
                Collections.singletonMap(Environment.PRODUCTION, new Credentials("app-client", "app-secret")),
                null, null, null, Collections.emptyMap(), null, null);
        experiments = new ExperimentsStorage(new Clock(), ExperimentsStorage.getExperimentsPreferences(app),
                ExperimentsStorage.getTestIdsPreferences(app));
        ExperimentsOverrides overrides = new ExperimentsOverrides(app);
        flags = new FlagResolverChain(experiments, overrides, new FeatureFlagResolver(),
                ExperimentFlagsFactory.newInstance(experiments, overrides), new NullFlagResolver());
        DefaultCoroutineScopes dispatchers = new DefaultCoroutineScopes();
        AnalyticsTracker tracker = new AnalyticsTracker(YandexMetricaInternal.getReporter(app, "passport-key"));
        AnalyticalIdentifiersProvider identifiers =
                new AnalyticalIdentifiersProvider(app, new DefaultScopeFactory(dispatchers), dispatchers);
        ExperimentsRequest request = new ExperimentsRequest(dispatchers,
                new OkHttpCallUseCase(dispatchers, new BaseNetworkRequester(dispatchers, new OkHttpClient())),
                new SafeRunnerImpl(tracker), new ExperimentsRequest.ResponseTransformer(),
                new ExperimentsRequest.RequestFactory(
                        new NetworkRequestFactory(new BaseUrlProviderImpl(properties, flags)),
                        new CommonBackendQuery(identifiers, new AppInfoProvider(app, properties))));
        ErrorAnalyticsReporter reporter = ExperimentReporterFactory.newInstance(tracker);
        fetcher = ExperimentsFetcherFactory.newInstance(request, experiments,
                ExperimentsParserFactory.newInstance(reporter), reporter, identifiers);
    }

    private boolean reported(String part) {
        for (YandexMetrica.Report report : YandexMetrica.getReports()) {
            if (report.name != null && report.name.contains(part)) return true;
        }
        return false;
    }

    @Test
    public void fetchedExperimentsDecideTheFlagsAndSurviveAFailedFetch() {
        backend.server.setExperiment(7, "new_design_on=1", "turn_sso_off=1");
        assertFalse(flags.resolve(FeatureFlags.INSTANCE.getNewDesignOn()));

        fetcher.update();

        assertTrue(flags.resolve(FeatureFlags.INSTANCE.getNewDesignOn()));
        assertTrue(flags.resolve(FeatureFlags.INSTANCE.getTurnSsoOff()));
        assertEquals("1", experiments.getValue("new_design_on"));
        assertTrue(reported("server_date"));

        backend.server.close();
        fetcher.update();

        assertTrue(reported("exception"));
        assertTrue(flags.resolve(FeatureFlags.INSTANCE.getNewDesignOn()));
    }
}
