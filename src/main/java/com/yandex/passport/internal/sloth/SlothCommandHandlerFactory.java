/*
 * Supplies FinishProcessor instances to Dagger from five providers: SlothParams,
 * CookieLoginUseCase, SlothEventReporter, SlothChannels and SlothScope. The constructor, create,
 * newInstance and get all keep this one argument order. The fields are declared in a different
 * order, so argument order at call sites follows the parameter lists, not the field list. Each get
 * call resolves every provider once and builds a new FinishProcessor.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.usecase.CookieLoginUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SlothCommandHandlerFactory implements Factory<FinishProcessor> {
    public final Provider<SlothScope> coroutineScopeProvider;
    public final Provider<SlothChannels> eventSenderProvider;
    public final Provider<SlothEventReporter> reporterProvider;
    public final Provider<SlothParams> paramsProvider;
    public final Provider<CookieLoginUseCase> cookieLoginUseCaseProvider;

    /**
     * Only stores the providers; none of them is queried until get runs.
     */
    public SlothCommandHandlerFactory(Provider<SlothParams> paramsProvider, Provider<CookieLoginUseCase> cookieLoginUseCaseProvider, Provider<SlothEventReporter> reporterProvider, Provider<SlothChannels> eventSenderProvider, Provider<SlothScope> coroutineScopeProvider) {
        this.paramsProvider = paramsProvider;
        this.cookieLoginUseCaseProvider = cookieLoginUseCaseProvider;
        this.reporterProvider = reporterProvider;
        this.eventSenderProvider = eventSenderProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    public static SlothCommandHandlerFactory create(Provider<SlothParams> paramsProvider, Provider<CookieLoginUseCase> cookieLoginUseCaseProvider, Provider<SlothEventReporter> reporterProvider, Provider<SlothChannels> eventSenderProvider, Provider<SlothScope> coroutineScopeProvider) {
        return new SlothCommandHandlerFactory(paramsProvider, cookieLoginUseCaseProvider, reporterProvider, eventSenderProvider, coroutineScopeProvider);
    }

    /**
     * The parameter order here must match the FinishProcessor constructor: params, cookie login
     * use case, reporter, channels, scope.
     */
    public static FinishProcessor newInstance(SlothParams params, CookieLoginUseCase cookieLoginUseCase, SlothEventReporter reporter, SlothChannels eventSender, SlothScope coroutineScope) {
        return new FinishProcessor(params, cookieLoginUseCase, reporter, eventSender, coroutineScope);
    }

    @Override
    public FinishProcessor get() {
        // Providers are queried in parameter order; if any of them throws, no FinishProcessor is
        // built and the exception leaves get.
        return newInstance(this.paramsProvider.get(), this.cookieLoginUseCaseProvider.get(), this.reporterProvider.get(), this.eventSenderProvider.get(), this.coroutineScopeProvider.get());
    }
}
