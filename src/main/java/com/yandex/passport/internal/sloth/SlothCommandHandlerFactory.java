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
    public final Provider<SlothChannels> channelsProvider;
    public final Provider<SlothEventReporter> reporterProvider;
    public final Provider<SlothParams> paramsProvider;
    public final Provider<CookieLoginUseCase> useCaseProvider;

    /**
     * Parameter order differs from the field order. newInstance() and get() follow this order,
     * which matches the FinishProcessor constructor.
     */
    public SlothCommandHandlerFactory(Provider<SlothParams> paramsProvider, Provider<CookieLoginUseCase> useCaseProvider, Provider<SlothEventReporter> reporterProvider, Provider<SlothChannels> channelsProvider, Provider<SlothScope> coroutineProvider) {
        this.paramsProvider = paramsProvider;
        this.useCaseProvider = useCaseProvider;
        this.reporterProvider = reporterProvider;
        this.channelsProvider = channelsProvider;
        this.coroutineProvider = coroutineProvider;
    }

    public static SlothCommandHandlerFactory create(Provider<SlothParams> paramsProvider, Provider<CookieLoginUseCase> useCaseProvider, Provider<SlothEventReporter> reporterProvider, Provider<SlothChannels> channelsProvider, Provider<SlothScope> coroutineProvider) {
        return new SlothCommandHandlerFactory(paramsProvider, useCaseProvider, reporterProvider, channelsProvider, coroutineProvider);
    }

    public static FinishProcessor newInstance(SlothParams slothParams, CookieLoginUseCase cookieLoginUseCase, SlothEventReporter slothEventReporter, SlothChannels slothChannels, SlothScope slothScope) {
        return new FinishProcessor(slothParams, cookieLoginUseCase, slothEventReporter, slothChannels, slothScope);
    }

    @Override
    public FinishProcessor get() {
        // All five dependencies are fetched in argument order on every call. Each new
        // FinishProcessor gets whatever the sources return at that moment.
        return newInstance(this.paramsProvider.get(), this.useCaseProvider.get(), this.reporterProvider.get(), this.channelsProvider.get(), this.coroutineProvider.get());
    }
}
