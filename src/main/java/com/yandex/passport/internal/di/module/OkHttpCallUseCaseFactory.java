/*
 * Supplies an OkHttpCallUseCase to the dependency graph. It pulls coroutine scopes and a network
 * requester from two providers and passes them to NetworkModule.provideNetworkUseCase. The static
 * provide method holds the only null check, so get and any direct caller go through the same rule.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.BaseNetworkRequester;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpCallUseCaseFactory implements Factory<OkHttpCallUseCase> {
  public final NetworkModule module;

  public final Provider<CoroutineScopes> coroutineDispatchersProvider;

  public final Provider<BaseNetworkRequester> baseOkHttpUseCaseProvider;

  public OkHttpCallUseCaseFactory(NetworkModule module, Provider<CoroutineScopes> coroutineDispatchersProvider,
      Provider<BaseNetworkRequester> baseOkHttpUseCaseProvider) {
    this.module = module;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.baseOkHttpUseCaseProvider = baseOkHttpUseCaseProvider;
  }

  /**
   * Same as the constructor with the same argument order. Each call returns a new factory, and no
   * state is shared between instances.
   */
  public static OkHttpCallUseCaseFactory create(NetworkModule module, Provider<CoroutineScopes> coroutineDispatchersProvider,
      Provider<BaseNetworkRequester> baseOkHttpUseCaseProvider) {
    return new OkHttpCallUseCaseFactory(module, coroutineDispatchersProvider, baseOkHttpUseCaseProvider);
  }

  /**
   * Delegates to the module. A null result becomes a NullPointerException from Dagger's
   * checkNotNullFromProvides instead of being handed on, so a caller that gets a value always gets
   * a non-null one.
   */
  public static OkHttpCallUseCase provideNetworkUseCase(NetworkModule module, CoroutineScopes coroutineDispatchers, BaseNetworkRequester baseOkHttpUseCase) {
    return Preconditions.checkNotNullFromProvides(module.provideNetworkUseCase(coroutineDispatchers, baseOkHttpUseCase));
  }

  @Override
  public OkHttpCallUseCase get() {
    // Both providers are asked again on every call, the scopes before the requester, and no result is kept here.
    return provideNetworkUseCase(module, coroutineDispatchersProvider.get(), baseOkHttpUseCaseProvider.get());
  }
}
