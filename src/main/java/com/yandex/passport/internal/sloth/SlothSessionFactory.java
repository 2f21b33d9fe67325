package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.ui.domik.webam.UrlChecker;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * The product is UrlProcessor; SlothSession comes from SlothControllerFactory. UrlProcessor needs
 * params, base URL, URL checker, finish processor and reporter.
 */
public final class SlothSessionFactory implements Factory<UrlProcessor> {
    public final Provider<FinishProcessor> finishProcessorProvider;
    public final Provider<BaseUrlProvider> networkProvider;
    public final Provider<SlothEventReporter> reporterProvider;
    public final Provider<SlothParams> paramsProvider;
    public final Provider<UrlChecker> urlCheckerProvider;

    /**
     * Parameter order differs from the field order. create(), newInstance() and get() follow this
     * order, which matches the UrlProcessor constructor. All five types differ, so a swapped
     * argument fails to compile.
     */
    public SlothSessionFactory(Provider<SlothParams> paramsProvider, Provider<BaseUrlProvider> networkProvider, Provider<UrlChecker> urlCheckerProvider, Provider<FinishProcessor> finishProcessorProvider, Provider<SlothEventReporter> reporterProvider) {
        this.paramsProvider = paramsProvider;
        this.networkProvider = networkProvider;
        this.urlCheckerProvider = urlCheckerProvider;
        this.finishProcessorProvider = finishProcessorProvider;
        this.reporterProvider = reporterProvider;
    }

    public static SlothSessionFactory create(Provider<SlothParams> paramsProvider, Provider<BaseUrlProvider> networkProvider, Provider<UrlChecker> urlCheckerProvider, Provider<FinishProcessor> finishProcessorProvider, Provider<SlothEventReporter> reporterProvider) {
        return new SlothSessionFactory(paramsProvider, networkProvider, urlCheckerProvider, finishProcessorProvider, reporterProvider);
    }

    public static UrlProcessor newInstance(SlothParams slothParams, BaseUrlProvider baseUrlProvider, UrlChecker urlChecker, FinishProcessor finishProcessor, SlothEventReporter slothEventReporter) {
        return new UrlProcessor(slothParams, baseUrlProvider, urlChecker, finishProcessor, slothEventReporter);
    }

    @Override
    public UrlProcessor get() {
        // Dependencies are fetched left to right. A throw from any of them stops the build before
        // a UrlProcessor exists.
        return newInstance(this.paramsProvider.get(), this.networkProvider.get(), this.urlCheckerProvider.get(), this.finishProcessorProvider.get(), this.reporterProvider.get());
    }
}
