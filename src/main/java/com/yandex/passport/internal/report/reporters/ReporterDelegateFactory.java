/*
 * Supplies AuthReporter instances to Dagger: each get call takes one EventReporter from the stored
 * provider and passes it to newInstance, which wraps it in a new AuthReporter.
 */
package com.yandex.passport.internal.report.reporters;

import com.yandex.passport.internal.report.EventReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ReporterDelegateFactory implements Factory<AuthReporter> {
    public final Provider<EventReporter> eventProvider;

    public ReporterDelegateFactory(Provider<EventReporter> eventProvider) {
        this.eventProvider = eventProvider;
    }

    public static ReporterDelegateFactory create(Provider<EventReporter> eventProvider) {
        return new ReporterDelegateFactory(eventProvider);
    }

    /**
     * Builds an AuthReporter directly from an existing EventReporter, without going through any
     * provider.
     */
    public static AuthReporter newInstance(EventReporter eventReporter) {
        return new AuthReporter(eventReporter);
    }

    @Override
    public AuthReporter get() {
        return newInstance(this.eventProvider.get());
    }
}
