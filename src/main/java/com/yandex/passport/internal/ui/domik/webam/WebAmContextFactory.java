package com.yandex.passport.internal.ui.domik.webam;

import android.content.Context;

import com.yandex.passport.internal.properties.PassportProperties;

import le.a_2;

import uc.e_2;

/**
 * Builds a WebAmEulaSupport from a Context and PassportProperties. WebAmModelFactory passes this
 * object into UrlChecker.
 */
public final class WebAmContextFactory implements e_2<WebAmEulaSupport> {
    public final a_2<Context> contextProvider;
    public final a_2<PassportProperties> propertiesProvider;

    public WebAmContextFactory(a_2<Context> contextProvider, a_2<PassportProperties> propertiesProvider) {
        this.contextProvider = contextProvider;
        this.propertiesProvider = propertiesProvider;
    }

    public static WebAmContextFactory create(a_2<Context> contextProvider, a_2<PassportProperties> propertiesProvider) {
        return new WebAmContextFactory(contextProvider, propertiesProvider);
    }

    public static WebAmEulaSupport newInstance(Context context, PassportProperties properties) {
        return new WebAmEulaSupport(context, properties);
    }

    @Override
    public WebAmEulaSupport get() {
        // Both providers are resolved on every call, so each get() returns a new instance.
        return newInstance(contextProvider.get(), propertiesProvider.get());
    }
}
