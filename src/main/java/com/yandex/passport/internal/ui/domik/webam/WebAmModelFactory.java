/*
 * Dagger factory that builds a UrlChecker around a WebAmEulaSupport. Each get call asks the
 * provider for the EULA support and constructs a new checker, so any sharing depends on how that
 * provider is scoped.
 */
package com.yandex.passport.internal.ui.domik.webam;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WebAmModelFactory implements Factory<UrlChecker> {
    public final Provider<WebAmEulaSupport> eulaSupportProvider;

    public WebAmModelFactory(Provider<WebAmEulaSupport> eulaSupportProvider) {
        this.eulaSupportProvider = eulaSupportProvider;
    }

    public static WebAmModelFactory create(Provider<WebAmEulaSupport> eulaSupportProvider) {
        return new WebAmModelFactory(eulaSupportProvider);
    }

    public static UrlChecker newInstance(WebAmEulaSupport eulaSupport) {
        return new UrlChecker(eulaSupport);
    }

    @Override
    public UrlChecker get() {
        // Resolved per call, not at construction time.
        return newInstance(eulaSupportProvider.get());
    }
}
