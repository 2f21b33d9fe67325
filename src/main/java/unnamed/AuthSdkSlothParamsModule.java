/*
 * Keeps the AuthSdkSlothParams it was created with and, on each get, returns the sloth params
 * stored in their args.
 */
package unnamed;

import com.yandex.passport.internal.sloth.SlothParams;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The auth-sdk sloth component's sloth params (getParams), read from its AuthSdkSlothParams.
 */
public final class AuthSdkSlothParamsModule implements Factory<SlothParams> {
  private final AuthSdkSlothParams params;

  public AuthSdkSlothParamsModule(AuthSdkSlothParams params) {
    this.params = params;
  }

  @Override
  public SlothParams get() {
    return provideParameters(params);
  }

  public static AuthSdkSlothParamsModule create(AuthSdkSlothParams params) {
    return new AuthSdkSlothParamsModule(params);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException when getArgs returns null, so the
   * component never gets null params.
   */
  public static SlothParams provideParameters(AuthSdkSlothParams params) {
    return Preconditions.checkNotNullFromProvides(params.getArgs());
  }
}
