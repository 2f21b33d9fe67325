/*
 * Builds a LocaleProvider from a Context and a LocaleHelper, each taken from its own provider;
 * get() asks both providers again on every call and returns a fresh LocaleProvider, reading the
 * context before the helper.
 */
package com.yandex.passport.internal.ui.lang;

import android.content.Context;

import com.yandex.passport.internal.helper.LocaleHelper;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LanguageHelperFactory implements Factory<LocaleProvider> {
    public final Provider<Context> contextProvider;

    public final Provider<LocaleHelper> helperProvider;

    public LanguageHelperFactory(Provider<Context> contextProvider, Provider<LocaleHelper> helperProvider) {
        this.contextProvider = contextProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public LocaleProvider get() {
        // Nothing is kept between calls, so two calls give two separate LocaleProvider instances.
        return newInstance(contextProvider.get(), helperProvider.get());
    }

    public static LanguageHelperFactory create(Provider<Context> contextProvider, Provider<LocaleHelper> helperProvider) {
        return new LanguageHelperFactory(contextProvider, helperProvider);
    }

    public static LocaleProvider newInstance(Context context, LocaleHelper helper) {
        return new LocaleProvider(context, helper);
    }
}
