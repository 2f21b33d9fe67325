/*
 * Builds ExperimentsParser from a single provider of ErrorAnalyticsReporter. get() pulls the
 * reporter and hands it to newInstance, which calls the parser's constructor.
 */
package unnamed;

import com.yandex.passport.internal.analytics.ErrorAnalyticsReporter;
import com.yandex.passport.internal.flags.experiments.ExperimentsParser;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the experiments parser, which reports what it cannot read through the experiments reporter; each get() builds a new one.
 */
public final class ExperimentsParserFactory implements Factory<ExperimentsParser> {
    public final Provider<ErrorAnalyticsReporter> experimentsReporterProvider;

    public ExperimentsParserFactory(Provider<ErrorAnalyticsReporter> experimentsReporterProvider) {
        this.experimentsReporterProvider = experimentsReporterProvider;
    }

    public static ExperimentsParserFactory create(Provider<ErrorAnalyticsReporter> experimentsReporterProvider) {
        return new ExperimentsParserFactory(experimentsReporterProvider);
    }

    /**
     * Lets a caller that already holds the reporter build a parser without a provider.
     */
    public static ExperimentsParser newInstance(ErrorAnalyticsReporter experimentsReporter) {
        return new ExperimentsParser(experimentsReporter);
    }

    @Override
    public ExperimentsParser get() {
        // The reporter is fetched again on every call, so its binding decides whether parsers
        // share one.
        return newInstance(this.experimentsReporterProvider.get());
    }
}
