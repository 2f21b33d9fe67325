/*
 * Keeps the AuthSdkSlothParams it was created with and, on each get, reads the activity out of
 * them.
 */
package unnamed;

import android.app.Activity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The auth-sdk sloth component's activity, read from its AuthSdkSlothParams.
 */
public final class AuthSdkSlothActivityModule implements Factory<Activity> {
  private final AuthSdkSlothParams params;

  public AuthSdkSlothActivityModule(AuthSdkSlothParams params) {
    this.params = params;
  }

  @Override
  public Activity get() {
    return provideActivity(params);
  }

  public static AuthSdkSlothActivityModule create(AuthSdkSlothParams params) {
    return new AuthSdkSlothActivityModule(params);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException when the params hold no activity, so
   * null never reaches the component.
   */
  public static Activity provideActivity(AuthSdkSlothParams params) {
    return Preconditions.checkNotNullFromProvides(params.getActivity());
  }
}
