package com.yandex.passport.internal.core.auth;

import android.content.Context;

import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.core.tokens.TokenProvider;
import com.yandex.passport.internal.core.tokens.TokenRevoker;
import com.yandex.passport.internal.database.AccountDatabaseHelper;

/**
 * Produces Authenticator instances from five held fields.
 */
public final class AuthControllerFactory implements uc.e_2<Authenticator> {
  public final le.a_2<Context> contextProvider;

  public final le.a_2<ImmediateAccountProvider> accountsProvider;

  /**
   * Holds the TokenRevoker source despite its name. Argument order must match newInstance and the
   * Authenticator constructor, which take the revoker third.
   */
  public final le.a_2<TokenRevoker> tokensProvider;

  public final le.a_2<AccountDatabaseHelper> databaseHelperProvider;

  public final le.a_2<TokenProvider> tokenRetrieverProvider;

  public AuthControllerFactory(
      le.a_2<Context> contextProvider,
      le.a_2<ImmediateAccountProvider> accountsProvider,
      le.a_2<TokenRevoker> tokensProvider,
      le.a_2<AccountDatabaseHelper> databaseHelperProvider,
      le.a_2<TokenProvider> tokenRetrieverProvider) {
    this.contextProvider = contextProvider;
    this.accountsProvider = accountsProvider;
    this.tokensProvider = tokensProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.tokenRetrieverProvider = tokenRetrieverProvider;
  }

  /**
   * Calls get() on every held field on each call and builds a new Authenticator; this class keeps
   * no instance.
   */
  @Override
  public Authenticator get() {
    return newInstance(
        contextProvider.get(),
        accountsProvider.get(),
        tokensProvider.get(),
        databaseHelperProvider.get(),
        tokenRetrieverProvider.get());
  }

  public static AuthControllerFactory create(
      le.a_2<Context> contextProvider,
      le.a_2<ImmediateAccountProvider> accountsProvider,
      le.a_2<TokenRevoker> tokensProvider,
      le.a_2<AccountDatabaseHelper> databaseHelperProvider,
      le.a_2<TokenProvider> tokenRetrieverProvider) {
    return new AuthControllerFactory(
        contextProvider,
        accountsProvider,
        tokensProvider,
        databaseHelperProvider,
        tokenRetrieverProvider);
  }

  /**
   * Builds without any held fields; get() delegates here so both paths construct the same way.
   */
  public static Authenticator newInstance(
      Context context,
      ImmediateAccountProvider accountsProvider,
      TokenRevoker tokenRevoker,
      AccountDatabaseHelper databaseHelper,
      TokenProvider tokenProvider) {
    return new Authenticator(context, accountsProvider, tokenRevoker, databaseHelper, tokenProvider);
  }
}
