/*
 * Supplies UpdateAvatarUseCase instances. get() reads the context, the dispatchers, the avatar
 * request, the immediate account provider and the account synchronizer from their five providers.
 * It passes them, in that order, to newInstance, which constructs a new use case on every call.
 * The avatar request comes from its own Provider, which may build a new request each time it is
 * asked.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.AccountSynchronizer;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of UpdateAvatarUseCase (context, dispatchers, the avatar request, the accounts, the
 * account synchronizer).
 */
public final class UpdateAvatarUseCase_Factory implements Factory<UpdateAvatarUseCase> {
  private final Provider<Context> contextProvider;
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<UpdateAvatarRequest> updateAvatarRequestProvider;
  /**
   * Field names differ from their types: accountsRetriever holds an ImmediateAccountProvider, and
   * coroutineDispatchers a CoroutineScopes. newInstance keeps the same pairing.
   */
  private final Provider<ImmediateAccountProvider> accountsRetrieverProvider;
  private final Provider<AccountSynchronizer> accountSynchronizerProvider;

  public UpdateAvatarUseCase_Factory(Provider<Context> contextProvider, Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<UpdateAvatarRequest> updateAvatarRequestProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<AccountSynchronizer> accountSynchronizerProvider) {
    this.contextProvider = contextProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.updateAvatarRequestProvider = updateAvatarRequestProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.accountSynchronizerProvider = accountSynchronizerProvider;
  }

  @Override
  public UpdateAvatarUseCase get() {
    // Every provider is read on every call, so two use cases share a dependency only when its
    // provider returns the same object.
    return newInstance(contextProvider.get(), coroutineDispatchersProvider.get(), updateAvatarRequestProvider.get(), accountsRetrieverProvider.get(), accountSynchronizerProvider.get());
  }

  public static UpdateAvatarUseCase_Factory create(Provider<Context> contextProvider, Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<UpdateAvatarRequest> updateAvatarRequestProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<AccountSynchronizer> accountSynchronizerProvider) {
    return new UpdateAvatarUseCase_Factory(contextProvider, coroutineDispatchersProvider, updateAvatarRequestProvider, accountsRetrieverProvider, accountSynchronizerProvider);
  }

  /**
   * The five parameters are all of distinct types, so passing them in a swapped order would not
   * compile.
   */
  public static UpdateAvatarUseCase newInstance(Context context, CoroutineScopes coroutineDispatchers, UpdateAvatarRequest updateAvatarRequest, ImmediateAccountProvider accountsRetriever, AccountSynchronizer accountSynchronizer) {
    return new UpdateAvatarUseCase(context, coroutineDispatchers, updateAvatarRequest, accountsRetriever, accountSynchronizer);
  }
}
