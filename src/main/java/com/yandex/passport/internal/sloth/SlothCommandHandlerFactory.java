package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.usecase.CookieLoginUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds the FinishProcessor that UrlProcessor takes. It needs params, the cookie login use case,
 * the reporter, the channels and the scope.
 */
public final class SlothCommandHandlerFactory implements Factory<FinishProcessor> {
    public final Provider<SlothScope> coroutineProvider;
    public final Provider<SlothChannels> helperProvider;
    public final Provider<SlothEventReporter> statefulReporterProvider;
    public final Provider<SlothParams> stateProvider;
    public final Provider<CookieLoginUseCase> useCaseProvider;

    /**
     * Parameter order differs from the field order. newInstance() and get() follow this order,
     * which matches the FinishProcessor constructor.
     */
    public SlothCommandHandlerFactory(Provider<SlothParams> stateProvider, Provider<CookieLoginUseCase> useCaseProvider, Provider<SlothEventReporter> statefulReporterProvider, Provider<SlothChannels> helperProvider, Provider<SlothScope> coroutineProvider) {
        this.stateProvider = stateProvider;
        this.useCaseProvider = useCaseProvider;
        this.statefulReporterProvider = statefulReporterProvider;
        this.helperProvider = helperProvider;
        this.coroutineProvider = coroutineProvider;
    }

    public static SlothCommandHandlerFactory create(Provider<SlothParams> stateProvider, Provider<CookieLoginUseCase> useCaseProvider, Provider<SlothEventReporter> statefulReporterProvider, Provider<SlothChannels> helperProvider, Provider<SlothScope> coroutineProvider) {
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
