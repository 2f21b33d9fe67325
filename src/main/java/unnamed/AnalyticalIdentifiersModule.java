/*
 * Adapts PassportCoreModule.provideIdentifiersProvider to the Factory interface. The constructor
 * and create only store the module and the three providers; nothing is read until get(), which
 * reads each provider and passes the results, with the module, to the static provide method.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.coroutine.ScopeFactory;
import com.yandex.passport.internal.di.module.PassportCoreModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the analytical identifiers (device id and uuid of the analytics reporter) through PassportCoreModule.provideIdentifiersProvider; the module is called anew on each get().
 */
public final class AnalyticalIdentifiersModule implements Factory<AnalyticalIdentifiersProvider> {
    public final PassportCoreModule module;
    public final Provider<Context> applicationContextProvider;
    /**
     * Despite its name this provider yields the ScopeFactory, and coroutineDispatchersProvider
     * below yields the CoroutineScopes; the two must be passed in that order.
     */
    public final Provider<ScopeFactory> coroutineScopesProvider;
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;

    public AnalyticalIdentifiersModule(PassportCoreModule module, Provider<Context> applicationContextProvider, Provider<ScopeFactory> coroutineScopesProvider, Provider<CoroutineScopes> coroutineDispatchersProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
        this.coroutineScopesProvider = coroutineScopesProvider;
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    }

    @Override
    public AnalyticalIdentifiersProvider get() {
        // Arguments are read in order context, scope factory, dispatchers, matching the parameters
        // of provideAnalyticalIdentifiersProvider.
        return provideAnalyticalIdentifiersProvider(module, applicationContextProvider.get(), coroutineScopesProvider.get(), coroutineDispatchersProvider.get());
    }

    public static AnalyticalIdentifiersModule create(PassportCoreModule module, Provider<Context> applicationContextProvider, Provider<ScopeFactory> coroutineScopesProvider, Provider<CoroutineScopes> coroutineDispatchersProvider) {
        return new AnalyticalIdentifiersModule(module, applicationContextProvider, coroutineScopesProvider, coroutineDispatchersProvider);
    }

    public static AnalyticalIdentifiersProvider provideAnalyticalIdentifiersProvider(PassportCoreModule instance, Context applicationContext, ScopeFactory coroutineScopes, CoroutineScopes coroutineDispatchers) {
        // Preconditions.checkNotNullFromProvides throws a NullPointerException when the module
        // gives null, so get() never returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideIdentifiersProvider(applicationContext, coroutineScopes, coroutineDispatchers));
    }
}
