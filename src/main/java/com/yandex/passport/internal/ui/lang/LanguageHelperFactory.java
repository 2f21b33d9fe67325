package com.yandex.passport.internal.ui.lang;

import android.content.Context;

import com.yandex.passport.internal.helper.LocaleHelper;

import le.a_2;
import uc.e_2;

/**
 * Each get() call takes a fresh Context and LocaleHelper from the providers and builds a new
 * LocaleProvider. Nothing is cached here.
 */
public final class LanguageHelperFactory implements e_2<LocaleProvider> {
    public final a_2<Context> contextProvider;

    public final a_2<LocaleHelper> helperProvider;

    public LanguageHelperFactory(a_2<Context> contextProvider, a_2<LocaleHelper> helperProvider) {
        this.contextProvider = contextProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public LocaleProvider get() {
        return newInstance(contextProvider.get(), helperProvider.get());
    }

    public static LanguageHelperFactory create(a_2<Context> contextProvider, a_2<LocaleHelper> helperProvider) {
        return new LanguageHelperFactory(contextProvider, helperProvider);
    }

    public static LocaleProvider newInstance(Context context, LocaleHelper helper) {
        return new LocaleProvider(context, helper);
    }
}
