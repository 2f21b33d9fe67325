/*
 * Dagger factory that builds a SubscriptionEnqueuePerformer from four providers. create keeps the
 * providers, get() asks each for a value at the moment it is called and hands the values to
 * newInstance, so each get() yields a new performer. Whether the dependencies themselves are
 * shared depends on how their providers are scoped, not on this class.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.coroutine.ScopeFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of SubscriptionEnqueuePerformer (context, scopes, dispatchers, the push registration use
 * case).
 */
public final class SubscriptionEnqueuePerformerFactory implements Factory<SubscriptionEnqueuePerformer> {
  /**
   * Held unresolved: nothing is fetched from these providers until get() runs.
   */
  private final Provider<Context> contextProvider;
  private final Provider<ScopeFactory> coroutineScopesProvider;
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider;

  public SubscriptionEnqueuePerformerFactory(Provider<Context> contextProvider, Provider<ScopeFactory> coroutineScopesProvider, Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopesProvider = coroutineScopesProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.passportPushRegistrationUseCaseProvider = passportPushRegistrationUseCaseProvider;
  }

  @Override
  public SubscriptionEnqueuePerformer get() {
    // Arguments follow the constructor's order: context, ScopeFactory, CoroutineScopes, use case;
    // the two coroutine types are distinct, so swapping them would not compile. If any provider
    // throws, no performer is built and the later providers are not asked.
    return newInstance(contextProvider.get(), coroutineScopesProvider.get(), coroutineDispatchersProvider.get(), passportPushRegistrationUseCaseProvider.get());
  }

  public static SubscriptionEnqueuePerformerFactory create(Provider<Context> contextProvider, Provider<ScopeFactory> coroutineScopesProvider, Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider) {
    return new SubscriptionEnqueuePerformerFactory(contextProvider, coroutineScopesProvider, coroutineDispatchersProvider, passportPushRegistrationUseCaseProvider);
  }

  /**
   * Plain constructor call, usable without providers when the values are already at hand.
   */
  public static SubscriptionEnqueuePerformer newInstance(Context context, ScopeFactory coroutineScopes, CoroutineScopes coroutineDispatchers, PassportPushRegistrationUseCase passportPushRegistrationUseCase) {
    return new SubscriptionEnqueuePerformer(context, coroutineScopes, coroutineDispatchers, passportPushRegistrationUseCase);
  }
}
