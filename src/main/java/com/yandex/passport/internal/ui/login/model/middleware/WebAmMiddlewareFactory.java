/*
 * Dagger factory that builds ShowLoginMiddleware from a WebAmAvailabilityChecker and an
 * MviWebAmFeature, each reached through a Provider. Both are resolved only when get() runs, and
 * every call returns a new middleware. The same MviWebAmFeature type also feeds
 * StartSlothMiddleware through SlothMiddlewareFactory, so both middlewares depend on that feature.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.features.MviWebAmFeature;
import com.yandex.passport.internal.ui.domik.webam.WebAmAvailabilityChecker;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class WebAmMiddlewareFactory implements Factory<ShowLoginMiddleware> {

    public final Provider<WebAmAvailabilityChecker> webAmProvider;
    public final Provider<MviWebAmFeature> featuresProvider;

    public WebAmMiddlewareFactory(
            Provider<WebAmAvailabilityChecker> webAmProvider,
            Provider<MviWebAmFeature> featuresProvider
    ) {
        this.webAmProvider = webAmProvider;
        this.featuresProvider = featuresProvider;
    }

    public static WebAmMiddlewareFactory create(
            Provider<WebAmAvailabilityChecker> webAmProvider,
            Provider<MviWebAmFeature> featuresProvider
    ) {
        return new WebAmMiddlewareFactory(webAmProvider, featuresProvider);
    }

    /**
     * Builds the middleware from already-resolved parts; the checker comes first, then the
     * feature, as ShowLoginMiddleware's constructor expects.
     */
    public static ShowLoginMiddleware newInstance(
            WebAmAvailabilityChecker webAmUtils,
            MviWebAmFeature feature
    ) {
        return new ShowLoginMiddleware(webAmUtils, feature);
    }

    @Override
    public ShowLoginMiddleware get() {
        // The checker provider is asked before the feature provider; if it throws, the feature is
        // never resolved.
        return newInstance(webAmProvider.get(), featuresProvider.get());
    }
}
