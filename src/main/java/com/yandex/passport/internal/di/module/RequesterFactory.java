package com.yandex.passport.internal.di.module;

import okhttp3.OkHttpClient;
import com.yandex.passport.internal.network.requester.ImageRequester;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ImageRequester from NetworkModule.provideOkHttpRequester, using the same OkHttpClient type that
 * EnvironmentFactory provides.
 */
public final class RequesterFactory implements Factory<ImageRequester> {
    public final NetworkModule module;
    public final Provider<OkHttpClient> environmentProvider;

    public RequesterFactory(NetworkModule module, Provider<OkHttpClient> environmentProvider) {
        this.module = module;
        this.environmentProvider = environmentProvider;
    }

    @Override
    public ImageRequester get() {
        return provideRequester(module, environmentProvider.get());
    }

    public static RequesterFactory create(NetworkModule module, Provider<OkHttpClient> environmentProvider) {
        return new RequesterFactory(module, environmentProvider);
    }

    public static ImageRequester provideRequester(NetworkModule instance, OkHttpClient environment) {
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpRequester(environment));
    }
}
