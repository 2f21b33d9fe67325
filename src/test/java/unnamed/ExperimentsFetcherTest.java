/*
 * Checks that the experiments fetcher turns an experiment served by the test backend into resolved
 * feature flags and stored values. The fetcher, the experiments storage and the flag resolver all
 * come from the process-global dependency graph. The test also checks that a successful fetch and
 * a failed one each leave a matching report in the metrics stub. A failed fetch must keep the
 * flags from the earlier success.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yandex.metrica.YandexMetrica;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.flags.FeatureFlags;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import example.passport.PassportBackendRule;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // Resets the metrics stub before each test, so that reported() looks only at this test's
        // reports.
        YandexMetrica.reset();
        PassportProcessGlobalComponent component = PassportDi.getPassportProcessGlobalComponent();
        experiments = component.getExperimentsHolder();
        flags = component.getFlagRepository();
        fetcher = component.getExperimentsNetworkHelper();
    }

    /**
     * True when any report name so far contains the fragment; reports with a null name are
     * skipped.
     */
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

        // Closing the server makes the second update fail; that failure must be reported while the
        // flag stays on.
        backend.server.close();
        fetcher.update();

        assertTrue(reported("exception"));
        assertTrue(flags.resolve(FeatureFlags.INSTANCE.getNewDesignOn()));
    }
}
