/*
 * Builds ExperimentsOverrides from an Android Context. The Context is resolved at each get() and a
 * new overrides object is built every time, so the factory keeps no state beyond its provider.
 */
package com.yandex.passport.internal.flags.experiments;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExperimentsPrefsFactory implements Factory<ExperimentsOverrides> {
  public final Provider<Context> contextProvider;

  public ExperimentsPrefsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExperimentsOverrides get() {
    return newInstance(contextProvider.get());
  }

  public static ExperimentsPrefsFactory create(Provider<Context> contextProvider) {
    return new ExperimentsPrefsFactory(contextProvider);
  }

  public static ExperimentsOverrides newInstance(Context context) {
    return new ExperimentsOverrides(context);
  }
}
