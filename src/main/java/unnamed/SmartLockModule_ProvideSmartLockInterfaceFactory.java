/*
 * Dagger factory that delegates to SmartLockModule.provideSmartLockInterface. Each get() resolves
 * the event reporter and the context from their providers and asks the module again. The module
 * chooses between Google's smart lock client and the no-op one on every call, so the choice
 * follows Play services' availability at the time of each get().
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Gives the login-credentials commands the device's smart lock
 * (SmartLockModule.provideSmartLockInterface).
 */
public final class SmartLockModule_ProvideSmartLockInterfaceFactory implements Factory<AccountAuthenticator> {
  private final SmartLockModule module;
  private final Provider<AuthAnalyticsReporter2> eventReporterProvider;
  private final Provider<Context> contextProvider;

  public SmartLockModule_ProvideSmartLockInterfaceFactory(SmartLockModule module, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.eventReporterProvider = eventReporterProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountAuthenticator get() {
    return provideSmartLockInterface(module, eventReporterProvider.get(), contextProvider.get());
  }

  public static SmartLockModule_ProvideSmartLockInterfaceFactory create(SmartLockModule module, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<Context> contextProvider) {
    return new SmartLockModule_ProvideSmartLockInterfaceFactory(module, eventReporterProvider, contextProvider);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws if the module returns null, so the failure shows
   * at injection time instead of as a null handed to the commands.
   */
  public static AccountAuthenticator provideSmartLockInterface(SmartLockModule module, AuthAnalyticsReporter2 eventReporter, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideSmartLockInterface(eventReporter, context));
  }
}
