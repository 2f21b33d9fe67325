/*
 * Gives Dagger the BaseActivity that a DomikModule returns from getActivity; get passes the stored
 * module to the static provideBaseDependency, which throws on a null activity.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.ui.BaseActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseDependencyFactory implements Factory<BaseActivity> {
  public final DomikModule component;

  public BaseDependencyFactory(DomikModule component) {
    this.component = component;
  }

  public static BaseDependencyFactory create(DomikModule component) {
    return new BaseDependencyFactory(component);
  }

  /**
   * Being static, it can read the activity from a module without a factory instance.
   */
  public static BaseActivity provideBaseDependency(DomikModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }

  @Override
  public BaseActivity get() {
    return provideBaseDependency(component);
  }
}
