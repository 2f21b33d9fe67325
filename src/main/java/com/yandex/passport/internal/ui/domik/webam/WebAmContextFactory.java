/*
 * Dagger factory that produces a WebAmEulaSupport from a Context and PassportProperties. The
 * constructor only stores the two providers; get resolves both on each call and passes the values
 * to newInstance, so this class keeps no instance of its own. The static create and newInstance
 * give the same construction without an instance of the factory.
 */
package com.yandex.passport.internal.ui.domik.webam;

import android.content.Context;

import com.yandex.passport.internal.properties.PassportProperties;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WebAmContextFactory implements Factory<WebAmEulaSupport> {
    public final Provider<Context> contextProvider;
    public final Provider<PassportProperties> propertiesProvider;

    public WebAmContextFactory(Provider<Context> contextProvider, Provider<PassportProperties> propertiesProvider) {
        this.contextProvider = contextProvider;
        this.propertiesProvider = propertiesProvider;
    }

    public static WebAmContextFactory create(Provider<Context> contextProvider, Provider<PassportProperties> propertiesProvider) {
        return new WebAmContextFactory(contextProvider, propertiesProvider);
    }

    public static WebAmEulaSupport newInstance(Context context, PassportProperties properties) {
        return new WebAmEulaSupport(context, properties);
    }

    @Override
    public WebAmEulaSupport get() {
        // Context is resolved before properties, and both are resolved afresh on every call.
        return newInstance(contextProvider.get(), propertiesProvider.get());
    }
}
