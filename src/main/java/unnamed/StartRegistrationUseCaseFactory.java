/*
 * Builds StartRegistrationUseCase objects for dependency injection from eight dependency
 * providers. Each get() asks every provider for a value and passes the values, in constructor
 * order, to newInstance, which calls the use case's constructor. create is a static way to obtain
 * the factory from the same providers. The factory keeps no state other than the providers, so
 * whether two use cases share a dependency depends only on what each provider returns.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.ui.AuthErrorMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of StartRegistrationUseCase over the backend clients, the login controller, the error
 * mapper, the flags, the SMS code sending use case, the dispatchers, the suggested language use
 * case and the phone number validation request; each get() builds a new one.
 */
public final class StartRegistrationUseCaseFactory implements Factory<StartRegistrationUseCase> {
  /**
   * The providers are only read in get(); a null provider is stored without a check and fails with
   * a NullPointerException only when get() calls it.
   */
  private final Provider<PassportEnvironmentClients> clientChooserProvider;
  private final Provider<LoginController> loginControllerProvider;
  private final Provider<AuthErrorMapper> errorsProvider;
  private final Provider<FlagResolverChain> flagRepositoryProvider;
  private final Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider;
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;
  private final Provider<ValidatePhoneNumberRequest> validatePhoneNumberRequestProvider;

  /**
   * The arguments come in the same order as the fields and the use case's constructor parameters.
   * Nothing is obtained from the providers here, so no dependency is created until get() runs.
   */
  public StartRegistrationUseCaseFactory(Provider<PassportEnvironmentClients> clientChooserProvider, Provider<LoginController> loginControllerProvider, Provider<AuthErrorMapper> errorsProvider, Provider<FlagResolverChain> flagRepositoryProvider, Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider, Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider, Provider<ValidatePhoneNumberRequest> validatePhoneNumberRequestProvider) {
    this.clientChooserProvider = clientChooserProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.errorsProvider = errorsProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.smsCodeSendingUseCaseProvider = smsCodeSendingUseCaseProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.suggestedLanguageUseCaseProvider = suggestedLanguageUseCaseProvider;
    this.validatePhoneNumberRequestProvider = validatePhoneNumberRequestProvider;
  }

  @Override
  public StartRegistrationUseCase get() {
    // Every call asks each provider again, left to right, and builds a new use case from whatever
    // they return. If any provider throws, no use case is built.
    return newInstance(clientChooserProvider.get(), loginControllerProvider.get(), errorsProvider.get(), flagRepositoryProvider.get(), smsCodeSendingUseCaseProvider.get(), coroutineDispatchersProvider.get(), suggestedLanguageUseCaseProvider.get(), validatePhoneNumberRequestProvider.get());
  }

  /**
   * Same as the constructor, with the same argument order.
   */
  public static StartRegistrationUseCaseFactory create(Provider<PassportEnvironmentClients> clientChooserProvider, Provider<LoginController> loginControllerProvider, Provider<AuthErrorMapper> errorsProvider, Provider<FlagResolverChain> flagRepositoryProvider, Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider, Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider, Provider<ValidatePhoneNumberRequest> validatePhoneNumberRequestProvider) {
    return new StartRegistrationUseCaseFactory(clientChooserProvider, loginControllerProvider, errorsProvider, flagRepositoryProvider, smsCodeSendingUseCaseProvider, coroutineDispatchersProvider, suggestedLanguageUseCaseProvider, validatePhoneNumberRequestProvider);
  }

  /**
   * Builds the use case from dependencies already obtained, without any provider. get() goes
   * through here, so both paths construct the use case the same way.
   */
  public static StartRegistrationUseCase newInstance(PassportEnvironmentClients clientChooser, LoginController loginController, AuthErrorMapper errors, FlagResolverChain flagRepository, SmsCodeSendingUseCase smsCodeSendingUseCase, CoroutineScopes coroutineDispatchers, SuggestedLanguageUseCase suggestedLanguageUseCase, ValidatePhoneNumberRequest validatePhoneNumberRequest) {
    return new StartRegistrationUseCase(clientChooser, loginController, errors, flagRepository, smsCodeSendingUseCase, coroutineDispatchers, suggestedLanguageUseCase, validatePhoneNumberRequest);
  }
}
