package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.features.MviWebAmFeature;
import com.yandex.passport.internal.ui.domik.webam.WebAmAvailabilityChecker;
import le.a_2;
import uc.e_2;

/**
 * Produces ShowLoginMiddleware from a WebAmAvailabilityChecker and MviWebAmFeature.
 */
public final class WebAmMiddlewareFactory implements e_2<ShowLoginMiddleware> {

    public final a_2<WebAmAvailabilityChecker> webAmProvider;
    public final a_2<MviWebAmFeature> featuresProvider;

    public WebAmMiddlewareFactory(
            a_2<WebAmAvailabilityChecker> webAmProvider,
            a_2<MviWebAmFeature> featuresProvider
    ) {
        this.webAmProvider = webAmProvider;
        this.featuresProvider = featuresProvider;
    }

    public static WebAmMiddlewareFactory create(
            a_2<WebAmAvailabilityChecker> webAmProvider,
            a_2<MviWebAmFeature> featuresProvider
    ) {
        return new WebAmMiddlewareFactory(webAmProvider, featuresProvider);
    }

    /**
     * Argument order matches the ShowLoginMiddleware constructor. The two types differ, so a swap
     * does not compile.
     */
    public static ShowLoginMiddleware newInstance(
            WebAmAvailabilityChecker webAmProvider,
            MviWebAmFeature featuresProvider
    ) {
        return new ShowLoginMiddleware(webAmProvider, featuresProvider);
    }

    /**
     * Resolves the checker before the feature on each call. Both are fetched again for every new
     * middleware.
     */
    @Override
    public ShowLoginMiddleware get() {
        return newInstance(webAmProvider.get(), featuresProvider.get());
    }
}
