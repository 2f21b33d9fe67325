/*
 * Builds GetSmsPerformer instances from an Android Context, an SmsRetrieverHelper, a
 * SlothEventReporter and a ScopeFactory. The constructor and create only keep the four providers;
 * get() pulls one value from each and passes them on to newInstance.
 */
package com.yandex.passport.internal.sloth.command.performers;

import android.content.Context;
import com.yandex.passport.common.coroutine.ScopeFactory;
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelper;
import com.yandex.passport.internal.sloth.SlothEventReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies GetSmsPerformer from four dependencies. The constructor, create, get and newInstance
 * all use the order Context, SmsRetrieverHelper, SlothEventReporter, ScopeFactory, which matches
 * GetSmsPerformer's constructor. The four types are distinct, so a reordering fails to compile.
 */
public final class SmsRetrieverHandlerFactory implements Factory<GetSmsPerformer> {
    /**
     * Fields are listed in a different order from the parameters; only the parameter order decides
     * which value goes to which constructor slot.
     */
    public final Provider<Context> contextProvider;
    public final Provider<ScopeFactory> scopeFactoryProvider;
    public final Provider<SlothEventReporter> eventReporterProvider;
    public final Provider<SmsRetrieverHelper> smsRetrieverHelperProvider;

    /**
     * No null checks; a null provider shows up as a NullPointerException inside get().
     */
    public SmsRetrieverHandlerFactory(Provider<Context> contextProvider, Provider<SmsRetrieverHelper> smsRetrieverHelperProvider, Provider<SlothEventReporter> eventReporterProvider, Provider<ScopeFactory> scopeFactoryProvider) {
        this.contextProvider = contextProvider;
        this.smsRetrieverHelperProvider = smsRetrieverHelperProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.scopeFactoryProvider = scopeFactoryProvider;
    }

    @Override
    public GetSmsPerformer get() {
        // Providers are asked left to right, Context first and ScopeFactory last; if the
        // SmsRetrieverHelper provider throws, neither the reporter provider nor the scope factory
        // provider is called and nothing is returned. Nothing is cached, so each call yields a new
        // performer.
        return newInstance(this.contextProvider.get(), this.smsRetrieverHelperProvider.get(), this.eventReporterProvider.get(), this.scopeFactoryProvider.get());
    }

    public static SmsRetrieverHandlerFactory create(Provider<Context> contextProvider, Provider<SmsRetrieverHelper> smsRetrieverHelperProvider, Provider<SlothEventReporter> eventReporterProvider, Provider<ScopeFactory> scopeFactoryProvider) {
        return new SmsRetrieverHandlerFactory(contextProvider, smsRetrieverHelperProvider, eventReporterProvider, scopeFactoryProvider);
    }

    /**
     * Can be called directly with already obtained values, skipping the providers.
     */
    public static GetSmsPerformer newInstance(Context context, SmsRetrieverHelper smsRetrieverHelper, SlothEventReporter slothEventReporter, ScopeFactory scopeFactory) {
        return new GetSmsPerformer(context, smsRetrieverHelper, slothEventReporter, scopeFactory);
    }
}
