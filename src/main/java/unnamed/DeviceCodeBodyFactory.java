package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of GetDeviceCodeRequest.ResponseTransformer (it reads the device code reply); it needs nothing, so one factory instance serves every
 * caller.
 */
public final class DeviceCodeBodyFactory implements Factory<GetDeviceCodeRequest.ResponseTransformer> {

  public static DeviceCodeBodyFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetDeviceCodeRequest.ResponseTransformer newInstance() {
    return new GetDeviceCodeRequest.ResponseTransformer();
  }

  @Override
  public GetDeviceCodeRequest.ResponseTransformer get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final DeviceCodeBodyFactory INSTANCE = new DeviceCodeBodyFactory();
  }
}
