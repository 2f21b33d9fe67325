/*
 * Builds ExperimentsFetcher instances for the dependency graph. The constructor and create() only
 * store five providers. get() pulls one value from each and passes them to newInstance, which
 * calls the fetcher's constructor. Apart from the providers the factory keeps no state, so the
 * bindings behind each provider decide whether fetchers share a dependency or get their own.
 * newInstance also lets a caller that already holds the five dependencies build a fetcher without
 * any providers.
 */
package unnamed;

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.internal.analytics.ErrorAnalyticsReporter;
import com.yandex.passport.internal.flags.experiments.ExperimentsParser;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the experiments fetcher over the experiments request, holder, parser, reporter and the analytical identifiers; each get() builds a new one.
 */
public final class ExperimentsFetcherFactory implements Factory<ExperimentsFetcher> {
    public final Provider<ExperimentsRequest> experimentsRequestProvider;
    /**
     * Supplies the ExperimentsStorage (imported from the flags.experiments package) that the
     * fetcher takes as its second argument.
     */
    public final Provider<ExperimentsStorage> experimentsHolderProvider;
    public final Provider<ExperimentsParser> experimentsParserProvider;
    public final Provider<ErrorAnalyticsReporter> experimentsReporterProvider;
    public final Provider<AnalyticalIdentifiersProvider> analyticalIdentifiersProviderProvider;

    public ExperimentsFetcherFactory(Provider<ExperimentsRequest> experimentsRequestProvider, Provider<ExperimentsStorage> experimentsHolderProvider, Provider<ExperimentsParser> experimentsParserProvider, Provider<ErrorAnalyticsReporter> experimentsReporterProvider, Provider<AnalyticalIdentifiersProvider> analyticalIdentifiersProviderProvider) {
        this.experimentsRequestProvider = experimentsRequestProvider;
        this.experimentsHolderProvider = experimentsHolderProvider;
        this.experimentsParserProvider = experimentsParserProvider;
        this.experimentsReporterProvider = experimentsReporterProvider;
        this.analyticalIdentifiersProviderProvider = analyticalIdentifiersProviderProvider;
    }

    /**
     * Static counterpart of the constructor; it adds nothing but the call.
     */
    public static ExperimentsFetcherFactory create(Provider<ExperimentsRequest> experimentsRequestProvider, Provider<ExperimentsStorage> experimentsHolderProvider, Provider<ExperimentsParser> experimentsParserProvider, Provider<ErrorAnalyticsReporter> experimentsReporterProvider, Provider<AnalyticalIdentifiersProvider> analyticalIdentifiersProviderProvider) {
        return new ExperimentsFetcherFactory(experimentsRequestProvider, experimentsHolderProvider, experimentsParserProvider, experimentsReporterProvider, analyticalIdentifiersProviderProvider);
    }

    /**
     * The argument order follows the fetcher's constructor: request, storage, parser, reporter,
     * identifiers. The five types differ, so a reordering fails to compile rather than swapping
     * dependencies.
     */
    public static ExperimentsFetcher newInstance(ExperimentsRequest experimentsRequest, ExperimentsStorage experimentsHolder, ExperimentsParser experimentsParser, ErrorAnalyticsReporter experimentsReporter, AnalyticalIdentifiersProvider analyticalIdentifiersProvider) {
        return new ExperimentsFetcher(experimentsRequest, experimentsHolder, experimentsParser, experimentsReporter, analyticalIdentifiersProvider);
    }

    @Override
    public ExperimentsFetcher get() {
        // Each provider is asked once per call, in newInstance's parameter order. A provider that
        // throws stops the build before any later provider is asked and before the fetcher exists.
        return newInstance(this.experimentsRequestProvider.get(), this.experimentsHolderProvider.get(), this.experimentsParserProvider.get(), this.experimentsReporterProvider.get(), this.analyticalIdentifiersProviderProvider.get());
    }
}
