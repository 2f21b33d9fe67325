/*
 * Builds one DeleteForeverModel per get() call from nine Dagger providers. These supply the
 * account's uid, the view model factory, the challenge helper and the challenge flag, the account
 * retriever, the phonish and general deletion use cases, the web case factory, and the
 * current-account holder. The constructor only stores the providers. get() resolves each provider
 * and passes the results to newInstance in the constructor's parameter order. uid,
 * isChallengeNeeded and viewModel have the same types that the DeleteForeverComponent builder
 * takes.
 */
package unnamed;

import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import com.yandex.passport.internal.usecase.DeleteAccountUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of the delete-forever model of one account (the delete-forever component's
 * session provider): each get() builds a new one.
 */
public final class DeleteForeverModelFactory implements Factory<DeleteForeverModel> {
  /**
   * There is one provider per DeleteForeverModel constructor parameter, kept in that parameter's
   * order so that get() and newInstance line up.
   */
  private final Provider<PassportUid> uidProvider;
  private final Provider<DeleteForeverViewModelFactory> viewModelProvider;
  private final Provider<ChallengeHelper> challengeHelperProvider;
  /**
   * This provider gives a boxed Boolean, and get() passes its value on to newInstance without
   * unboxing it.
   */
  private final Provider<Boolean> isChallengeNeededProvider;
  private final Provider<ImmediateAccountProvider> accountsRetrieverProvider;
  private final Provider<DeletePhonishForeverUseCase> deletePhonishForeverProvider;
  private final Provider<DeleteForeverWebCaseFactory> deleteForeverWebCaseFactoryProvider;
  private final Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;
  private final Provider<MasterAccountHolder> currentAccountManagerProvider;

  /**
   * The constructor calls no provider, so building the factory does not yet need any of the nine
   * dependencies.
   */
  public DeleteForeverModelFactory(Provider<PassportUid> uidProvider, Provider<DeleteForeverViewModelFactory> viewModelProvider, Provider<ChallengeHelper> challengeHelperProvider, Provider<Boolean> isChallengeNeededProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<DeletePhonishForeverUseCase> deletePhonishForeverProvider, Provider<DeleteForeverWebCaseFactory> deleteForeverWebCaseFactoryProvider, Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider, Provider<MasterAccountHolder> currentAccountManagerProvider) {
    this.uidProvider = uidProvider;
    this.viewModelProvider = viewModelProvider;
    this.challengeHelperProvider = challengeHelperProvider;
    this.isChallengeNeededProvider = isChallengeNeededProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.deletePhonishForeverProvider = deletePhonishForeverProvider;
    this.deleteForeverWebCaseFactoryProvider = deleteForeverWebCaseFactoryProvider;
    this.deleteAccountUseCaseProvider = deleteAccountUseCaseProvider;
    this.currentAccountManagerProvider = currentAccountManagerProvider;
  }

  @Override
  public DeleteForeverModel get() {
    // Each call resolves all nine providers in field order and builds a fresh model, because
    // nothing is cached between calls.
    return newInstance(uidProvider.get(), viewModelProvider.get(), challengeHelperProvider.get(), isChallengeNeededProvider.get(), accountsRetrieverProvider.get(), deletePhonishForeverProvider.get(), deleteForeverWebCaseFactoryProvider.get(), deleteAccountUseCaseProvider.get(), currentAccountManagerProvider.get());
  }

  /**
   * Wraps the providers for later get() calls without resolving any of them.
   */
  public static DeleteForeverModelFactory create(Provider<PassportUid> uidProvider, Provider<DeleteForeverViewModelFactory> viewModelProvider, Provider<ChallengeHelper> challengeHelperProvider, Provider<Boolean> isChallengeNeededProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<DeletePhonishForeverUseCase> deletePhonishForeverProvider, Provider<DeleteForeverWebCaseFactory> deleteForeverWebCaseFactoryProvider, Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider, Provider<MasterAccountHolder> currentAccountManagerProvider) {
    return new DeleteForeverModelFactory(uidProvider, viewModelProvider, challengeHelperProvider, isChallengeNeededProvider, accountsRetrieverProvider, deletePhonishForeverProvider, deleteForeverWebCaseFactoryProvider, deleteAccountUseCaseProvider, currentAccountManagerProvider);
  }

  /**
   * Builds the model directly from values that are already resolved, with no provider involved.
   * The argument order must match the DeleteForeverModel constructor.
   */
  public static DeleteForeverModel newInstance(PassportUid uid, DeleteForeverViewModelFactory viewModel, ChallengeHelper challengeHelper, Boolean isChallengeNeeded, ImmediateAccountProvider accountsRetriever, DeletePhonishForeverUseCase deletePhonishForever, DeleteForeverWebCaseFactory deleteForeverWebCaseFactory, DeleteAccountUseCase deleteAccountUseCase, MasterAccountHolder currentAccountManager) {
    return new DeleteForeverModel(uid, viewModel, challengeHelper, isChallengeNeeded, accountsRetriever, deletePhonishForever, deleteForeverWebCaseFactory, deleteAccountUseCase, currentAccountManager);
  }
}
