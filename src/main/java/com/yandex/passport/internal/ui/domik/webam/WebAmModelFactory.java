package com.yandex.passport.internal.ui.domik.webam;

import le.a_2;

import uc.e_2;

/**
 * Each get() pulls a WebAmEulaSupport from the provider and wraps it in a new UrlChecker.
 */
public final class WebAmModelFactory implements e_2<UrlChecker> {
    public final a_2<WebAmEulaSupport> provider;

    public WebAmModelFactory(a_2<WebAmEulaSupport> provider) {
        this.provider = provider;
    }

    public static WebAmModelFactory create(a_2<WebAmEulaSupport> provider) {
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
