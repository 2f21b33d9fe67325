package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.features.MviWebAmFeature;
import com.yandex.passport.internal.sloth.SlothSessionComponent.CreateSlothSessionComponent;
import com.yandex.passport.internal.ui.login.model.LoginEventHandler;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces StartSlothMiddleware. Unlike the other factories here, one dependency reaches the
 * middleware as a provider rather than a resolved value.
 */
public final class SlothMiddlewareFactory implements Factory<StartSlothMiddleware> {

    public final Provider<MviWebAmFeature> featuresProvider;
    public final Provider<CreateSlothSessionComponent> slothProvider;
    public final Provider<LoginEventHandler> modelProvider;

    public SlothMiddlewareFactory(
            Provider<MviWebAmFeature> featuresProvider,
            Provider<CreateSlothSessionComponent> slothProvider,
            Provider<LoginEventHandler> modelProvider
    ) {
        this.featuresProvider = featuresProvider;
        this.slothProvider = slothProvider;
        this.modelProvider = modelProvider;
    }

    public static SlothMiddlewareFactory create(
            Provider<MviWebAmFeature> featuresProvider,
            Provider<CreateSlothSessionComponent> slothProvider,
            Provider<LoginEventHandler> modelProvider
    ) {
        return new SlothMiddlewareFactory(featuresProvider, slothProvider, modelProvider);
    }

    /**
     * Takes the sloth component as a provider, so StartSlothMiddleware decides when, and how
     * often, to obtain a CreateSlothSessionComponent.
     */
    public static StartSlothMiddleware newInstance(
            MviWebAmFeature featuresProvider,
            Provider<CreateSlothSessionComponent> slothProvider,
            LoginEventHandler modelProvider
    ) {
        return new StartSlothMiddleware(featuresProvider, slothProvider, modelProvider);
    }

    /**
     * Building this middleware never creates a sloth component. Resolving it here would tie that
     * creation to every get().
     */
    @Override
    public StartSlothMiddleware get() {
        // the sloth component provider is handed on unresolved
        return newInstance(featuresProvider.get(), slothProvider, modelProvider.get());
    }
}
