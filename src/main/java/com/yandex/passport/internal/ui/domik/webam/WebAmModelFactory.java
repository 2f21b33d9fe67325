package com.yandex.passport.internal.ui.domik.webam;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() pulls a WebAmEulaSupport from the provider and wraps it in a new UrlChecker.
 */
public final class WebAmModelFactory implements Factory<UrlChecker> {
    public final Provider<WebAmEulaSupport> provider;

    public WebAmModelFactory(Provider<WebAmEulaSupport> provider) {
        this.provider = provider;
    }

    public static WebAmModelFactory create(Provider<WebAmEulaSupport> provider) {
        return new WebAmModelFactory(provider);
    }

    public static UrlChecker newInstance(WebAmEulaSupport checker) {
        return new UrlChecker(checker);
    }

    @Override
    public UrlChecker get() {
        return newInstance(provider.get());
    }
}
