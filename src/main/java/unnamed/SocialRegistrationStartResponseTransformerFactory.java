package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of SocialRegistrationStart.ResultTransformer (it turns the social registration start reply into its data); it needs
 * nothing, so one factory instance serves every caller.
 */
public final class SocialRegistrationStartResponseTransformerFactory implements Factory<SocialRegistrationStart.ResultTransformer> {

  public static SocialRegistrationStartResponseTransformerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SocialRegistrationStart.ResultTransformer newInstance() {
    return new SocialRegistrationStart.ResultTransformer();
  }

  @Override
  public SocialRegistrationStart.ResultTransformer get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final SocialRegistrationStartResponseTransformerFactory INSTANCE = new SocialRegistrationStartResponseTransformerFactory();
  }
}
