package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.ui.domik.webam.UrlChecker;
import le.a_2;
import uc.e_2;

/**
 * The product is UrlProcessor; SlothSession comes from SlothControllerFactory. UrlProcessor needs
 * params, base URL, URL checker, finish processor and reporter.
 */
public final class SlothSessionFactory implements e_2<UrlProcessor> {
    public final a_2<FinishProcessor> eventFactoryProvider;
    public final a_2<BaseUrlProvider> networkProvider;
    public final a_2<SlothEventReporter> statefulReporterProvider;
    public final a_2<SlothParams> stateProvider;
    public final a_2<UrlChecker> webAmProvider;

    /**
     * Parameter order differs from the field order. create(), newInstance() and get() follow this
     * order, which matches the UrlProcessor constructor. All five types differ, so a swapped
     * argument fails to compile.
     */
    public SlothSessionFactory(a_2<SlothParams> stateProvider, a_2<BaseUrlProvider> networkProvider, a_2<UrlChecker> webAmProvider, a_2<FinishProcessor> eventFactoryProvider, a_2<SlothEventReporter> statefulReporterProvider) {
        this.stateProvider = stateProvider;
        this.networkProvider = networkProvider;
        this.webAmProvider = webAmProvider;
        this.eventFactoryProvider = eventFactoryProvider;
        this.statefulReporterProvider = statefulReporterProvider;
    }

    public static SlothSessionFactory create(a_2<SlothParams> stateProvider, a_2<BaseUrlProvider> networkProvider, a_2<UrlChecker> webAmProvider, a_2<FinishProcessor> eventFactoryProvider, a_2<SlothEventReporter> statefulReporterProvider) {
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
