package unnamed;

import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.analytics.AccountEventReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the account-refresh reporter (AccountEventReporter, the reporter the account refresher takes) over the analytics tracker; each get() builds a new one.
 */
public final class SyncReporterFactory implements Factory<AccountEventReporter> {
    public final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public SyncReporterFactory(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static SyncReporterFactory create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new SyncReporterFactory(analyticsTrackerProvider);
    }

    public static AccountEventReporter newInstance(AnalyticsTracker analyticsTracker) {
        return new AccountEventReporter(analyticsTracker);
    }

    @Override
    public AccountEventReporter get() {
        return newInstance(this.analyticsTrackerProvider.get());
    }
}
