/*
 * Dagger factory of SmsCodeSendingUseCase. get() resolves the coroutine scopes, the SMS code
 * sending request and the application details provider on each call and builds a new use case from
 * them. The use case reads the io dispatcher from the scopes when it is constructed. It reads the
 * package name from the details provider only when run executes, so that value is taken per call
 * rather than fixed at injection.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of SmsCodeSendingUseCase over the dispatchers, the SMS code sending request and the
 * host application's details; each get() builds a new one.
 */
public final class SmsCodeSendingUseCaseFactory implements Factory<SmsCodeSendingUseCase> {
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<SmsCodeSendingRequest> smsCodeSendingRequestProvider;
  private final Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider;

  public SmsCodeSendingUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<SmsCodeSendingRequest> smsCodeSendingRequestProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.smsCodeSendingRequestProvider = smsCodeSendingRequestProvider;
    this.applicationDetailsProviderProvider = applicationDetailsProviderProvider;
  }

  @Override
  public SmsCodeSendingUseCase get() {
    return newInstance(coroutineDispatchersProvider.get(), smsCodeSendingRequestProvider.get(), applicationDetailsProviderProvider.get());
  }

  public static SmsCodeSendingUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<SmsCodeSendingRequest> smsCodeSendingRequestProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider) {
    return new SmsCodeSendingUseCaseFactory(coroutineDispatchersProvider, smsCodeSendingRequestProvider, applicationDetailsProviderProvider);
  }

  /**
   * Each call makes a separate use case; two use cases built from the same SmsCodeSendingRequest
   * share that request instance.
   */
  public static SmsCodeSendingUseCase newInstance(CoroutineScopes coroutineDispatchers, SmsCodeSendingRequest smsCodeSendingRequest, ApplicationDetailsProvider applicationDetailsProvider) {
    return new SmsCodeSendingUseCase(coroutineDispatchers, smsCodeSendingRequest, applicationDetailsProvider);
  }
}
