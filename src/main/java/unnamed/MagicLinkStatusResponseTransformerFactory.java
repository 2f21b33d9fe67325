package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of MagicLinkStatusRequest.ResponseTransformer (it reads the magic link status reply); it needs nothing, so one factory
 * instance serves every caller.
 */
public final class MagicLinkStatusResponseTransformerFactory implements Factory<MagicLinkStatusRequest.ResponseTransformer> {

  public static MagicLinkStatusResponseTransformerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MagicLinkStatusRequest.ResponseTransformer newInstance() {
    return new MagicLinkStatusRequest.ResponseTransformer();
  }

  @Override
  public MagicLinkStatusRequest.ResponseTransformer get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final MagicLinkStatusResponseTransformerFactory INSTANCE = new MagicLinkStatusResponseTransformerFactory();
  }
}
