/*
 * Supplies UrlProcessor instances to Dagger from five providers: SlothParams, BaseUrlProvider,
 * UrlChecker, FinishProcessor and SlothEventReporter. The constructor, create, newInstance and get
 * keep that argument order, which differs from the order of the field declarations. Each get call
 * queries every provider once, and newInstance builds a new UrlProcessor from the results.
 * FinishProcessor also has a factory in this package, SlothCommandHandlerFactory.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.ui.domik.webam.UrlChecker;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SlothSessionFactory implements Factory<UrlProcessor> {
    public final Provider<FinishProcessor> finishProcessorProvider;
    public final Provider<BaseUrlProvider> baseUrlDispatcherProvider;
    public final Provider<SlothEventReporter> reporterProvider;
    public final Provider<SlothParams> paramsProvider;
    public final Provider<UrlChecker> urlCheckerProvider;

    public SlothSessionFactory(Provider<SlothParams> paramsProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<UrlChecker> urlCheckerProvider, Provider<FinishProcessor> finishProcessorProvider, Provider<SlothEventReporter> reporterProvider) {
        this.paramsProvider = paramsProvider;
        this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
        this.urlCheckerProvider = urlCheckerProvider;
        this.finishProcessorProvider = finishProcessorProvider;
        this.reporterProvider = reporterProvider;
    }

    public static SlothSessionFactory create(Provider<SlothParams> paramsProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<UrlChecker> urlCheckerProvider, Provider<FinishProcessor> finishProcessorProvider, Provider<SlothEventReporter> reporterProvider) {
        return new SlothSessionFactory(paramsProvider, baseUrlDispatcherProvider, urlCheckerProvider, finishProcessorProvider, reporterProvider);
    }

    /**
     * The argument order must match the UrlProcessor constructor: params, base URL provider, URL
     * checker, finish processor, reporter.
     */
    public static UrlProcessor newInstance(SlothParams params, BaseUrlProvider baseUrlDispatcher, UrlChecker urlChecker, FinishProcessor finishProcessor, SlothEventReporter reporter) {
        return new UrlProcessor(params, baseUrlDispatcher, urlChecker, finishProcessor, reporter);
    }

    @Override
    public UrlProcessor get() {
        // FinishProcessor is resolved through its provider here, so each UrlProcessor gets
        // whatever instance that binding hands out.
        return newInstance(this.paramsProvider.get(), this.baseUrlDispatcherProvider.get(), this.urlCheckerProvider.get(), this.finishProcessorProvider.get(), this.reporterProvider.get());
    }
}
