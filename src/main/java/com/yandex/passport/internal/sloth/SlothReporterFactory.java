package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import le.a_2;
import uc.e_2;

/**
 * Adapts a DomikStatefulReporter into a SlothEventReporter, which several sloth factories consume.
 * Each get() here creates a new adapter.
 */
public final class SlothReporterFactory implements e_2<SlothEventReporter> {
    public final a_2<DomikStatefulReporter> reporterProvider;

    public SlothReporterFactory(a_2<DomikStatefulReporter> reporterProvider) {
        this.reporterProvider = reporterProvider;
    }

    public static SlothReporterFactory create(a_2<DomikStatefulReporter> reporterProvider) {
        return new SlothReporterFactory(reporterProvider);
    }

    public static SlothEventReporter newInstance(DomikStatefulReporter domikStatefulReporter) {
        return new SlothEventReporter(domikStatefulReporter);
    }

    @Override
    public SlothEventReporter get() {
        return newInstance(this.reporterProvider.get());
    }
}
