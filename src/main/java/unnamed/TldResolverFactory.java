package unnamed;

import dagger.internal.Factory;

/**
 * Builds the TldResolver of the frontend clients; it needs nothing.
 */
public final class TldResolverFactory implements Factory<TldResolver> {
  public TldResolverFactory() {
  }

  @Override
  public TldResolver get() {
    return newInstance();
  }

  public static TldResolverFactory create() {
    return new TldResolverFactory();
  }

  public static TldResolver newInstance() {
    return new TldResolver();
  }
}
