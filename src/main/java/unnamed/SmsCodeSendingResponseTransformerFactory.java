package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of SmsCodeSendingRequest.ResultTransformer (it reads the result of the SMS code sending reply); it needs nothing, so one factory instance serves every
 * caller.
 */
public final class SmsCodeSendingResponseTransformerFactory implements Factory<SmsCodeSendingRequest.ResultTransformer> {

  public static SmsCodeSendingResponseTransformerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SmsCodeSendingRequest.ResultTransformer newInstance() {
    return new SmsCodeSendingRequest.ResultTransformer();
  }

  @Override
  public SmsCodeSendingRequest.ResultTransformer get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final SmsCodeSendingResponseTransformerFactory INSTANCE = new SmsCodeSendingResponseTransformerFactory();
  }
}
