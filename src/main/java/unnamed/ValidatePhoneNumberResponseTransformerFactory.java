package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of ValidatePhoneNumberRequest.ResultMapper (it reads the phone number validation reply); it needs nothing, so one factory instance serves every
 * caller.
 */
public final class ValidatePhoneNumberResponseTransformerFactory implements Factory<ValidatePhoneNumberRequest.ResultMapper> {

  public static ValidatePhoneNumberResponseTransformerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ValidatePhoneNumberRequest.ResultMapper newInstance() {
    return new ValidatePhoneNumberRequest.ResultMapper();
  }

  @Override
  public ValidatePhoneNumberRequest.ResultMapper get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final ValidatePhoneNumberResponseTransformerFactory INSTANCE = new ValidatePhoneNumberResponseTransformerFactory();
  }
}
