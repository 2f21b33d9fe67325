/*
 * Dagger Factory that supplies AnnouncingHelper from providers of a Context, a Clock and an
 * AuthAnalyticsReporter2. The static create builds the factory from those providers. The static
 * newInstance takes values that are already resolved, so a caller holding plain objects can skip
 * the providers.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.announcing.AnnouncingHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new AnnouncingHelper on every get(), taking each dependency from its provider
 * at that moment.
 */
public final class ContextComponentFactory implements Factory<AnnouncingHelper> {
    public final Provider<Context> contextProvider;
    public final Provider<Clock> clockProvider;
    public final Provider<AuthAnalyticsReporter2> eventReporterProvider;

    public ContextComponentFactory(
            Provider<Context> contextProvider,
            Provider<Clock> clockProvider,
            Provider<AuthAnalyticsReporter2> eventReporterProvider
    ) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    /**
     * Same as calling the constructor, with the providers in the same order.
     */
    public static ContextComponentFactory create(
            Provider<Context> contextProvider,
            Provider<Clock> clockProvider,
            Provider<AuthAnalyticsReporter2> eventReporterProvider
    ) {
        return new ContextComponentFactory(contextProvider, clockProvider, eventReporterProvider);
    }

    public static AnnouncingHelper newInstance(
            Context context,
            Clock clock,
            AuthAnalyticsReporter2 eventReporter
    ) {
        return new AnnouncingHelper(context, clock, eventReporter);
    }

    @Override
    public AnnouncingHelper get() {
        // The providers are read in constructor order: context, clock, then reporter.
        return newInstance(contextProvider.get(), clockProvider.get(), eventReporterProvider.get());
    }
}
