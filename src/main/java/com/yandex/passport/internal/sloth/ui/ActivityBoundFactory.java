/*
 * Dagger factory that builds a SlothView from an Activity supplied by a provider. The activity is
 * fetched on each get(), so every call yields a new view tied to whatever activity the provider
 * currently returns.
 */
package com.yandex.passport.internal.sloth.ui;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityBoundFactory implements Factory<SlothView> {
  public final Provider<Activity> activityProvider;

  public ActivityBoundFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public SlothView get() {
    // Delegates to newInstance, so injected and hand-built views are constructed the same way.
    return newInstance(activityProvider.get());
  }

  public static ActivityBoundFactory create(Provider<Activity> activityProvider) {
    return new ActivityBoundFactory(activityProvider);
  }

  public static SlothView newInstance(Activity activity) {
    return new SlothView(activity);
  }
}
