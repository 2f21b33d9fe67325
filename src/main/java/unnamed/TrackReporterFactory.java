package unnamed;

public final class TrackReporterFactory implements vi4<TrackReporter> {

    public final m0a<MetricaEventReporter> reporterProvider;

    public final m0a<MediaFeature> mediaFeatureProvider;

    public TrackReporterFactory(
            m0a<MetricaEventReporter> reporterProvider,
            m0a<MediaFeature> mediaFeatureProvider) {
        this.reporterProvider = reporterProvider;
        this.mediaFeatureProvider = mediaFeatureProvider;
    }

    public static TrackReporterFactory create(
            m0a<MetricaEventReporter> reporterProvider,
            m0a<MediaFeature> mediaFeatureProvider) {
        return new TrackReporterFactory(reporterProvider, mediaFeatureProvider);
    }

    public static TrackReporter provideInstance(
            MetricaEventReporter reporter,
            MediaFeature mediaFeature) {
        return new TrackReporter(reporter, mediaFeature);
    }

    @Override
    public TrackReporter get() {
        // Both providers are read on every get(), so each call builds a new TrackReporter. Nothing
        // passes through gq9.e here.
        return provideInstance(reporterProvider.get(), mediaFeatureProvider.get());
    }
}
