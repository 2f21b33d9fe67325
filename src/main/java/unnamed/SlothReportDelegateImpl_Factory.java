package unnamed;

import com.yandex.passport.internal.report.Reporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the reporting delegate of the web-page flows (AnalyticsReporterImpl, the SlothReportDelegateImpl of the process component) over the reporter and the reporting feature; each get() builds a new one.
 */
public final class SlothReportDelegateImpl_Factory implements Factory<AnalyticsReporterImpl> {
    public final Provider<Reporter> reporterProvider;
    public final Provider<ReportingFeature> reportingFeatureProvider;

    public SlothReportDelegateImpl_Factory(Provider<Reporter> reporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        this.reporterProvider = reporterProvider;
        this.reportingFeatureProvider = reportingFeatureProvider;
    }

    public static SlothReportDelegateImpl_Factory create(Provider<Reporter> reporterProvider, Provider<ReportingFeature> reportingFeatureProvider) {
        return new SlothReportDelegateImpl_Factory(reporterProvider, reportingFeatureProvider);
    }

    public static AnalyticsReporterImpl newInstance(Reporter reporter, ReportingFeature reportingFeature) {
        return new AnalyticsReporterImpl(reporter, reportingFeature);
    }

    @Override
    public AnalyticsReporterImpl get() {
        return newInstance(this.reporterProvider.get(), this.reportingFeatureProvider.get());
    }
}
