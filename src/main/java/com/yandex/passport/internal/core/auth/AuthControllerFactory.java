/*
 * Supplies Authenticator objects to a Dagger graph. The constructor and the static create both
 * store six Providers, and each get() call reads one value from every provider and hands them to
 * newInstance. newInstance calls the Authenticator constructor directly, so code that already has
 * the six objects can build one without providers. A new Authenticator is made on every get()
 * call. Whether its dependencies are shared between calls depends on how the providers are scoped.
 */
package com.yandex.passport.internal.core.auth;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import com.yandex.passport.internal.core.tokens.TokenRevoker;
import com.yandex.passport.internal.database.AccountDatabaseHelper;

/**
 * Produces Authenticator instances from six held fields.
 */
public final class AuthControllerFactory implements Factory<Authenticator> {
  /**
   * Read on every get() call, as are the other five providers. None of the values is cached here.
   */
  public final Provider<Context> contextProvider;

  public final Provider<ImmediateAccountProvider> accountsProvider;

  /**
   * Argument order must match newInstance and the Authenticator constructor, which take the revoker
   * third.
   */
  public final Provider<TokenRevoker> tokenRevokerProvider;

  public final Provider<AccountDatabaseHelper> databaseHelperProvider;

  public final Provider<GetClientTokenUseCase> tokenRetrieverProvider;

  public final Provider<AccountsUpdater> accountsUpdaterProvider;

  public AuthControllerFactory(
      Provider<Context> contextProvider,
      Provider<ImmediateAccountProvider> accountsProvider,
      Provider<TokenRevoker> tokenRevokerProvider,
      Provider<AccountDatabaseHelper> databaseHelperProvider,
      Provider<GetClientTokenUseCase> tokenRetrieverProvider,
      Provider<AccountsUpdater> accountsUpdaterProvider) {
    this.contextProvider = contextProvider;
    this.accountsProvider = accountsProvider;
    this.tokenRevokerProvider = tokenRevokerProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.tokenRetrieverProvider = tokenRetrieverProvider;
    this.accountsUpdaterProvider = accountsUpdaterProvider;
  }

  @Override
  public Authenticator get() {
    // Providers are asked in declaration order, and their values pass positionally into
    // newInstance, whose parameter order matches the constructor.
    return newInstance(
        contextProvider.get(),
        accountsProvider.get(),
        tokenRevokerProvider.get(),
        databaseHelperProvider.get(),
        tokenRetrieverProvider.get(),
        accountsUpdaterProvider.get());
  }

  /**
   * Has the same effect as the public constructor. It exists so generated graph code can use a
   * static entry point.
   */
  public static AuthControllerFactory create(
      Provider<Context> contextProvider,
      Provider<ImmediateAccountProvider> accountsProvider,
      Provider<TokenRevoker> tokenRevokerProvider,
      Provider<AccountDatabaseHelper> databaseHelperProvider,
      Provider<GetClientTokenUseCase> tokenRetrieverProvider,
      Provider<AccountsUpdater> accountsUpdaterProvider) {
    return new AuthControllerFactory(
        contextProvider,
        accountsProvider,
        tokenRevokerProvider,
        databaseHelperProvider,
        tokenRetrieverProvider,
        accountsUpdaterProvider);
  }

  /**
   * Skips the providers entirely. Callers that build an Authenticator by hand must pass the
   * arguments in this order.
   */
  public static Authenticator newInstance(
      Context context,
      ImmediateAccountProvider accountsProvider,
      TokenRevoker tokenRevoker,
      AccountDatabaseHelper databaseHelper,
      GetClientTokenUseCase tokenProvider,
      AccountsUpdater accountsUpdater) {
    // Each call returns a distinct Authenticator.
    return new Authenticator(context, accountsProvider, tokenRevoker, databaseHelper, tokenProvider, accountsUpdater);
  }
}
