/*
 * Builds LogoutModel instances from seven providers. get() takes one value from each provider and
 * forwards the values, in declaration order, to newInstance, which calls the LogoutModel
 * constructor. create() is a static alternative to the constructor. LogoutViewModel.createModel
 * sets uid, view model and behaviour on the logout component's builder, and only then asks its
 * sessionProvider for a model.
 */
package unnamed;

import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import com.yandex.passport.internal.usecase.DeleteAccountUseCase;
import com.yandex.passport.internal.usecase.MasterAccountSearchUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of LogoutModel (the logout component's model of one account).
 */
public final class LogoutModelFactory implements Factory<LogoutModel> {
  /**
   * Supplies the account whose session is challenged and, if the challenge passes, logged out.
   */
  private final Provider<PassportUid> uidProvider;
  private final Provider<LogoutViewModel> viewModelProvider;
  private final Provider<ChallengeHelper> challengeHelperProvider;
  private final Provider<LogoutUseCase> logoutUseCaseProvider;
  /**
   * Supplies the LogoutBehaviour that the model switches on in performChallengedAction. With
   * DROP_CLIENT_TOKEN, the challenge result is whether logoutUseCase(uid) succeeded.
   */
  private final Provider<LogoutBehaviour> behaviourProvider;
  private final Provider<MasterAccountSearchUseCase> findMasterAccountUseCaseProvider;
  private final Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;

  public LogoutModelFactory(Provider<PassportUid> uidProvider, Provider<LogoutViewModel> viewModelProvider, Provider<ChallengeHelper> challengeHelperProvider, Provider<LogoutUseCase> logoutUseCaseProvider, Provider<LogoutBehaviour> behaviourProvider, Provider<MasterAccountSearchUseCase> findMasterAccountUseCaseProvider, Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider) {
    this.uidProvider = uidProvider;
    this.viewModelProvider = viewModelProvider;
    this.challengeHelperProvider = challengeHelperProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.behaviourProvider = behaviourProvider;
    this.findMasterAccountUseCaseProvider = findMasterAccountUseCaseProvider;
    this.deleteAccountUseCaseProvider = deleteAccountUseCaseProvider;
  }

  @Override
  public LogoutModel get() {
    // Every provider is read once per call, so each call gives a separate LogoutModel. If any
    // provider throws, no model is built.
    return newInstance(uidProvider.get(), viewModelProvider.get(), challengeHelperProvider.get(), logoutUseCaseProvider.get(), behaviourProvider.get(), findMasterAccountUseCaseProvider.get(), deleteAccountUseCaseProvider.get());
  }

  public static LogoutModelFactory create(Provider<PassportUid> uidProvider, Provider<LogoutViewModel> viewModelProvider, Provider<ChallengeHelper> challengeHelperProvider, Provider<LogoutUseCase> logoutUseCaseProvider, Provider<LogoutBehaviour> behaviourProvider, Provider<MasterAccountSearchUseCase> findMasterAccountUseCaseProvider, Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider) {
    return new LogoutModelFactory(uidProvider, viewModelProvider, challengeHelperProvider, logoutUseCaseProvider, behaviourProvider, findMasterAccountUseCaseProvider, deleteAccountUseCaseProvider);
  }

  public static LogoutModel newInstance(PassportUid uid, LogoutViewModel viewModel, ChallengeHelper challengeHelper, LogoutUseCase logoutUseCase, LogoutBehaviour behaviour, MasterAccountSearchUseCase findMasterAccountUseCase, DeleteAccountUseCase deleteAccountUseCase) {
    // Arguments must follow the LogoutModel constructor's order. PassportUid, LogoutViewModel,
    // ChallengeHelper, LogoutUseCase, LogoutBehaviour and the two use cases are all different
    // types, so a swapped argument fails to compile.
    return new LogoutModel(uid, viewModel, challengeHelper, logoutUseCase, behaviour, findMasterAccountUseCase, deleteAccountUseCase);
  }
}
