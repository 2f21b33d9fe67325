/*
 * Generic Dagger factory for RequestSmsUseCase over a track type T that extends BaseTrack. It
 * holds six providers: SMS code sending, app locale info, the auth error mapper, language
 * suggestion, country suggestion and the dispatchers. Each get() reads all six and passes them to
 * newInstance in constructor order. T is fixed by the type arguments of create, while none of the
 * providers depend on it.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.ui.AuthErrorMapper;
import com.yandex.passport.internal.ui.domik.BaseTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds RequestSmsUseCase, the SMS code request of a sign-in or registration track (its language
 * and country suggested unless given).
 */
public final class RequestSmsUseCaseFactory<T extends BaseTrack> implements Factory<RequestSmsUseCase<T>> {
  /**
   * The six providers are read only in get(), once each per call.
   */
  private final Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider;
  private final Provider<AppLocaleInfo> appLocaleInfoProvider;
  private final Provider<AuthErrorMapper> errorsProvider;
  private final Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;
  private final Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;

  public RequestSmsUseCaseFactory(Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider, Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<AuthErrorMapper> errorsProvider, Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider, Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider, Provider<CoroutineScopes> coroutineDispatchersProvider) {
    this.smsCodeSendingUseCaseProvider = smsCodeSendingUseCaseProvider;
    this.appLocaleInfoProvider = appLocaleInfoProvider;
    this.errorsProvider = errorsProvider;
    this.suggestedLanguageUseCaseProvider = suggestedLanguageUseCaseProvider;
    this.countrySuggestionUseCaseProvider = countrySuggestionUseCaseProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
  }

  @Override
  public RequestSmsUseCase<T> get() {
    // Each call builds a new RequestSmsUseCase. Whether its six dependencies are shared between
    // calls is up to the providers.
    return newInstance(smsCodeSendingUseCaseProvider.get(), appLocaleInfoProvider.get(), errorsProvider.get(), suggestedLanguageUseCaseProvider.get(), countrySuggestionUseCaseProvider.get(), coroutineDispatchersProvider.get());
  }

  /**
   * The diamond infers T from the caller's target type, so the same set of providers can serve
   * factories for different track types.
   */
  public static <T extends BaseTrack> RequestSmsUseCaseFactory<T> create(Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider, Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<AuthErrorMapper> errorsProvider, Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider, Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider, Provider<CoroutineScopes> coroutineDispatchersProvider) {
    return new RequestSmsUseCaseFactory<>(smsCodeSendingUseCaseProvider, appLocaleInfoProvider, errorsProvider, suggestedLanguageUseCaseProvider, countrySuggestionUseCaseProvider, coroutineDispatchersProvider);
  }

  /**
   * Builds the use case directly from ready values, with T inferred at the call site, in the same
   * argument order as get().
   */
  public static <T extends BaseTrack> RequestSmsUseCase<T> newInstance(SmsCodeSendingUseCase smsCodeSendingUseCase, AppLocaleInfo appLocaleInfo, AuthErrorMapper errors, SuggestedLanguageUseCase suggestedLanguageUseCase, CountrySuggestionUseCase countrySuggestionUseCase, CoroutineScopes coroutineDispatchers) {
    return new RequestSmsUseCase<>(smsCodeSendingUseCase, appLocaleInfo, errors, suggestedLanguageUseCase, countrySuggestionUseCase, coroutineDispatchers);
  }
}
