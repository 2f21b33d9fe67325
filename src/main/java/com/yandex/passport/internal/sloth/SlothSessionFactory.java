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
    public final Provider<FinishProcessor> eventFactoryProvider;
    public final Provider<BaseUrlProvider> networkProvider;
    public final Provider<SlothEventReporter> statefulReporterProvider;
    public final Provider<SlothParams> stateProvider;
    public final Provider<UrlChecker> webAmProvider;

    /**
     * Parameter order differs from the field order. create(), newInstance() and get() follow this
     * order, which matches the UrlProcessor constructor. All five types differ, so a swapped
     * argument fails to compile.
     */
    public SlothSessionFactory(Provider<SlothParams> stateProvider, Provider<BaseUrlProvider> networkProvider, Provider<UrlChecker> webAmProvider, Provider<FinishProcessor> eventFactoryProvider, Provider<SlothEventReporter> statefulReporterProvider) {
        this.stateProvider = stateProvider;
        this.networkProvider = networkProvider;
        this.webAmProvider = webAmProvider;
        this.eventFactoryProvider = eventFactoryProvider;
        this.statefulReporterProvider = statefulReporterProvider;
    }

    public static SlothSessionFactory create(Provider<SlothParams> stateProvider, Provider<BaseUrlProvider> networkProvider, Provider<UrlChecker> webAmProvider, Provider<FinishProcessor> eventFactoryProvider, Provider<SlothEventReporter> statefulReporterProvider) {
        return new SlothSessionFactory(stateProvider, networkProvider, webAmProvider, eventFactoryProvider, statefulReporterProvider);
    }

    public static UrlProcessor newInstance(SlothParams slothParams, BaseUrlProvider baseUrlProvider, UrlChecker urlChecker, FinishProcessor finishProcessor, SlothEventReporter slothEventReporter) {
        return new UrlProcessor(slothParams, baseUrlProvider, urlChecker, finishProcessor, slothEventReporter);
    }

    @Override
    public UrlProcessor get() {
        // Dependencies are fetched left to right. A throw from any of them stops the build before
        // a UrlProcessor exists.
        return newInstance(this.stateProvider.get(), this.networkProvider.get(), this.webAmProvider.get(), this.eventFactoryProvider.get(), this.statefulReporterProvider.get());
    }
}
