/*
 * Turns the HTTP client binding into an ImageRequester and fails fast if the module returns null.
 * It is the simplest of the OkHttpClient consumers, taking no other input.
 */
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
    public final Provider<OkHttpClient> okHttpClientProvider;

    public RequesterFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public ImageRequester get() {
        // Asks for the HTTP client on every call and calls the module again, so this class never
        // holds a requester.
        return provideRequester(module, okHttpClientProvider.get());
    }

    public static RequesterFactory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
        // Only wraps the provider; no requester is built until get.
        return new RequesterFactory(module, okHttpClientProvider);
    }

    public static ImageRequester provideRequester(NetworkModule instance, OkHttpClient okHttpClient) {
        // A null module result is turned into a NullPointerException by checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpRequester(okHttpClient));
    }
}
