/*
 * Supplies SlothEventReporter instances to Dagger: each get call takes a DomikStatefulReporter
 * from the stored provider, and newInstance wraps it in a new SlothEventReporter.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SlothReporterFactory implements Factory<SlothEventReporter> {
    public final Provider<DomikStatefulReporter> reporterProvider;

    public SlothReporterFactory(Provider<DomikStatefulReporter> reporterProvider) {
        this.reporterProvider = reporterProvider;
    }

    public static SlothReporterFactory create(Provider<DomikStatefulReporter> reporterProvider) {
        return new SlothReporterFactory(reporterProvider);
    }

    /**
     * Whether successive SlothEventReporter objects share one DomikStatefulReporter depends on how
     * that provider is bound, not on this factory.
     */
    public static SlothEventReporter newInstance(DomikStatefulReporter domikStatefulReporter) {
        return new SlothEventReporter(domikStatefulReporter);
    }

    @Override
    public SlothEventReporter get() {
        return newInstance(this.reporterProvider.get());
    }
}
