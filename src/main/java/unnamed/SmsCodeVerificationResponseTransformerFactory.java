package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of SmsCodeVerificationRequest.ErrorHandler (it reads the SMS code verification reply's errors); it needs nothing, so one factory instance serves every
 * caller.
 */
public final class SmsCodeVerificationResponseTransformerFactory implements Factory<SmsCodeVerificationRequest.ErrorHandler> {

  public static SmsCodeVerificationResponseTransformerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SmsCodeVerificationRequest.ErrorHandler newInstance() {
    return new SmsCodeVerificationRequest.ErrorHandler();
  }

  @Override
  public SmsCodeVerificationRequest.ErrorHandler get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final SmsCodeVerificationResponseTransformerFactory INSTANCE = new SmsCodeVerificationResponseTransformerFactory();
  }
}
