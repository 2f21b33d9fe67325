/*
 * Dagger factory that builds StartSlothMiddleware from an MviWebAmFeature, a
 * CreateSlothSessionComponent source and a LoginEventHandler. Unlike its sibling factories, it
 * resolves only the feature and the event handler in get(), so the middleware controls when, and
 * how often, a session component is obtained. Both LoginModel and this middleware take a
 * LoginEventHandler; LoginModelFactory alone would give each a different instance, so whether they
 * share one depends on how the providers are scoped.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.features.MviWebAmFeature;
import com.yandex.passport.internal.sloth.SlothSessionComponent.CreateSlothSessionComponent;
import com.yandex.passport.internal.ui.login.model.LoginEventHandler;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SlothMiddlewareFactory implements Factory<StartSlothMiddleware> {

    public final Provider<MviWebAmFeature> featureProvider;
    public final Provider<CreateSlothSessionComponent> slothProvider;
    public final Provider<LoginEventHandler> loginEventsProvider;

    public SlothMiddlewareFactory(
            Provider<MviWebAmFeature> featureProvider,
            Provider<CreateSlothSessionComponent> slothProvider,
            Provider<LoginEventHandler> loginEventsProvider
    ) {
        this.featureProvider = featureProvider;
        this.slothProvider = slothProvider;
        this.loginEventsProvider = loginEventsProvider;
    }

    public static SlothMiddlewareFactory create(
            Provider<MviWebAmFeature> featureProvider,
            Provider<CreateSlothSessionComponent> slothProvider,
            Provider<LoginEventHandler> loginEventsProvider
    ) {
        return new SlothMiddlewareFactory(featureProvider, slothProvider, loginEventsProvider);
    }

    /**
     * The middle parameter is a Provider, not a resolved component, which is why newInstance takes
     * a different shape from the constructor's stored fields.
     */
    public static StartSlothMiddleware newInstance(
            MviWebAmFeature feature,
            Provider<CreateSlothSessionComponent> slothSessionProvider,
            LoginEventHandler loginEvents
    ) {
        return new StartSlothMiddleware(feature, slothSessionProvider, loginEvents);
    }

    @Override
    public StartSlothMiddleware get() {
        // the sloth component provider is handed on unresolved
        return newInstance(featureProvider.get(), slothProvider, loginEventsProvider.get());
    }
}
