package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of LoginValidationRequest.ResponseTransformer (it reads the login validation reply); it needs nothing, so one factory
 * instance serves every caller.
 */
public final class LoginValidationResponseTransformerFactory implements Factory<LoginValidationRequest.ResponseTransformer> {

  public static LoginValidationResponseTransformerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginValidationRequest.ResponseTransformer newInstance() {
    return new LoginValidationRequest.ResponseTransformer();
  }

  @Override
  public LoginValidationRequest.ResponseTransformer get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final LoginValidationResponseTransformerFactory INSTANCE = new LoginValidationResponseTransformerFactory();
  }
}
