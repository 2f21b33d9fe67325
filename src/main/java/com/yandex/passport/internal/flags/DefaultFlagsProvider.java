/*
 * Stateless factory for NullFlagResolver. create() always returns the one shared factory held in
 * SingletonHolder, while every get() or createFlags() call builds a new resolver.
 */
package com.yandex.passport.internal.flags;

import dagger.internal.Factory;

public final class DefaultFlagsProvider implements Factory<NullFlagResolver> {
  @Override
  public NullFlagResolver get() {
    return createFlags();
  }

  public static DefaultFlagsProvider create() {
    return SingletonHolder.getInstance();
  }

  public static NullFlagResolver createFlags() {
    return new NullFlagResolver();
  }

  public static final class SingletonHolder {
    /**
     * The JVM initializes this when the holder class is first loaded, which happens lazily and is
     * thread-safe.
     */
    public static final DefaultFlagsProvider INSTANCE = new DefaultFlagsProvider();

    public static DefaultFlagsProvider getInstance() {
      return INSTANCE;
    }
  }
}
