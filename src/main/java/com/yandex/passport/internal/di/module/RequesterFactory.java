package com.yandex.passport.internal.di.module;

import ag.c0_2;
import com.yandex.passport.internal.network.requester.ImageRequester;
import le.a_2;
import uc.e_2;
import uc.h_2;

/**
 * Supplies ImageRequester from NetworkModule.provideOkHttpRequester, using the same c0_2 type that
 * EnvironmentFactory provides.
 */
public final class RequesterFactory implements e_2<ImageRequester> {
    public final NetworkModule module;
    public final a_2<c0_2> environmentProvider;

    public RequesterFactory(NetworkModule module, a_2<c0_2> environmentProvider) {
        this.module = module;
        this.environmentProvider = environmentProvider;
    }

    @Override
    public ImageRequester get() {
        return provideRequester(module, environmentProvider.get());
    }

    public static RequesterFactory create(NetworkModule module, a_2<c0_2> environmentProvider) {
        return new RequesterFactory(module, environmentProvider);
    }

    public static ImageRequester provideRequester(NetworkModule instance, c0_2 environment) {
        return h_2.d(instance.provideOkHttpRequester(environment));
    }
}
