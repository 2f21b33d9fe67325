package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.BaseNetworkRequester;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the OkHttpCallUseCase returned by NetworkModule.provideNetworkUseCase from a
 * CoroutineScopes and a BaseNetworkRequester.
 */
public final class OkHttpCallUseCaseFactory implements Factory<OkHttpCallUseCase> {
  public final NetworkModule a;

  public final Provider<CoroutineScopes> b;

  public final Provider<BaseNetworkRequester> c;

  public OkHttpCallUseCaseFactory(NetworkModule a, Provider<CoroutineScopes> b,
      Provider<BaseNetworkRequester> c) {
    this.a = a;
    this.b = b;
    this.c = c;
  }

  public static OkHttpCallUseCaseFactory create(NetworkModule a, Provider<CoroutineScopes> b,
      Provider<BaseNetworkRequester> c) {
    return new OkHttpCallUseCaseFactory(a, b, c);
  }

  /**
   * Takes already resolved values, so providers are not needed.
   */
  public static OkHttpCallUseCase c(NetworkModule a, CoroutineScopes b, BaseNetworkRequester c) {
    return Preconditions.checkNotNullFromProvides(a.provideNetworkUseCase(b, c));
  }

  @Override
  public OkHttpCallUseCase get() {
    // Both providers are asked again on every call, b before c, and no result is kept here.
    return c(a, b.get(), c.get());
  }
}
