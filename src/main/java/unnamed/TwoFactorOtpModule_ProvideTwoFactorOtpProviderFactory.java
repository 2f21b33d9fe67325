/*
 * Lets the object graph obtain the one-time password resolver: get() reads the properties from
 * their provider on every call and hands them, with the module fixed at construction, to the
 * static provideTwoFactorOtpProvider.
 */
package unnamed;

import com.yandex.passport.api.limited.LimitedTokenResolver;
import com.yandex.passport.internal.properties.PassportProperties;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Gives the getOtp performer the host application's one-time password maker
 * (TwoFactorOtpModule.provideTwoFactorOtpProvider).
 */
public final class TwoFactorOtpModule_ProvideTwoFactorOtpProviderFactory implements Factory<LimitedTokenResolver> {
  private final TwoFactorOtpModule module;
  private final Provider<PassportProperties> propertiesProvider;

  public TwoFactorOtpModule_ProvideTwoFactorOtpProviderFactory(TwoFactorOtpModule module, Provider<PassportProperties> propertiesProvider) {
    this.module = module;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public LimitedTokenResolver get() {
    return provideTwoFactorOtpProvider(module, propertiesProvider.get());
  }

  public static TwoFactorOtpModule_ProvideTwoFactorOtpProviderFactory create(TwoFactorOtpModule module, Provider<PassportProperties> propertiesProvider) {
    return new TwoFactorOtpModule_ProvideTwoFactorOtpProviderFactory(module, propertiesProvider);
  }

  public static LimitedTokenResolver provideTwoFactorOtpProvider(TwoFactorOtpModule module, PassportProperties properties) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null. The
    // module's own elvis fallback already yields a failing, non-null resolver when the properties
    // hold none.
    return Preconditions.checkNotNullFromProvides(module.provideTwoFactorOtpProvider(properties));
  }
}
