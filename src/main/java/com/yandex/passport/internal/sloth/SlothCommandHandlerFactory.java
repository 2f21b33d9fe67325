package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.usecase.CookieLoginUseCase;
import le.a_2;
import uc.e_2;

/**
 * Builds the FinishProcessor that UrlProcessor takes. It needs params, the cookie login use case,
 * the reporter, the channels and the scope.
 */
public final class SlothCommandHandlerFactory implements e_2<FinishProcessor> {
    public final a_2<SlothScope> coroutineProvider;
    public final a_2<SlothChannels> helperProvider;
    public final a_2<SlothEventReporter> statefulReporterProvider;
    public final a_2<SlothParams> stateProvider;
    public final a_2<CookieLoginUseCase> useCaseProvider;

    /**
     * Parameter order differs from the field order. newInstance() and get() follow this order,
     * which matches the FinishProcessor constructor.
     */
    public SlothCommandHandlerFactory(a_2<SlothParams> stateProvider, a_2<CookieLoginUseCase> useCaseProvider, a_2<SlothEventReporter> statefulReporterProvider, a_2<SlothChannels> helperProvider, a_2<SlothScope> coroutineProvider) {
        this.stateProvider = stateProvider;
        this.useCaseProvider = useCaseProvider;
        this.statefulReporterProvider = statefulReporterProvider;
        this.helperProvider = helperProvider;
        this.coroutineProvider = coroutineProvider;
    }

    public static SlothCommandHandlerFactory create(a_2<SlothParams> stateProvider, a_2<CookieLoginUseCase> useCaseProvider, a_2<SlothEventReporter> statefulReporterProvider, a_2<SlothChannels> helperProvider, a_2<SlothScope> coroutineProvider) {
        return new SlothCommandHandlerFactory(stateProvider, useCaseProvider, statefulReporterProvider, helperProvider, coroutineProvider);
    }

    public static FinishProcessor newInstance(SlothParams slothParams, CookieLoginUseCase cookieLoginUseCase, SlothEventReporter slothEventReporter, SlothChannels slothChannels, SlothScope slothScope) {
        return new FinishProcessor(slothParams, cookieLoginUseCase, slothEventReporter, slothChannels, slothScope);
    }

    @Override
    public FinishProcessor get() {
        // All five dependencies are fetched in argument order on every call. Each new
        // FinishProcessor gets whatever the sources return at that moment.
        return newInstance(this.stateProvider.get(), this.useCaseProvider.get(), this.statefulReporterProvider.get(), this.helperProvider.get(), this.coroutineProvider.get());
    }
}
