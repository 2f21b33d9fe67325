/*
 * Makes a DomikState from four m0a providers: get() reads each provider once, in field order, and
 * passes the four values to newInstance, which calls the DomikState constructor with them in that
 * same order. Every get() returns a new DomikState.
 */
package unnamed;

import android.content.Context;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;

/**
 * The provider fields are public, so other code can read them directly.
 */
public final class DomikStateFactory2 implements vi4<DomikState> {
    public final m0a<Context> contextProvider;
    public final m0a<SmsRetrieverHelper> ttbProvider;
    public final m0a<DomikStatefulReporter> reporterProvider;
    public final m0a<CoroutineScopes> ij2Provider;

    public DomikStateFactory2(m0a<Context> contextProvider, m0a<SmsRetrieverHelper> ttbProvider, m0a<DomikStatefulReporter> reporterProvider, m0a<CoroutineScopes> ij2Provider) {
        this.contextProvider = contextProvider;
        this.ttbProvider = ttbProvider;
        this.reporterProvider = reporterProvider;
        this.ij2Provider = ij2Provider;
    }

    public static DomikStateFactory2 create(m0a<Context> contextProvider, m0a<SmsRetrieverHelper> ttbProvider, m0a<DomikStatefulReporter> reporterProvider, m0a<CoroutineScopes> ij2Provider) {
        return new DomikStateFactory2(contextProvider, ttbProvider, reporterProvider, ij2Provider);
    }

    /**
     * The arguments are forwarded unchanged and in the same order, so this can be called directly
     * with values already in hand.
     */
    public static DomikState newInstance(Context context, SmsRetrieverHelper smsRetrieverHelper, DomikStatefulReporter domikStatefulReporter, CoroutineScopes coroutineScopes) {
        return new DomikState(context, smsRetrieverHelper, domikStatefulReporter, coroutineScopes);
    }

    @Override
    public DomikState get() {
        return newInstance(this.contextProvider.get(), this.ttbProvider.get(), this.reporterProvider.get(), this.ij2Provider.get());
    }
}
