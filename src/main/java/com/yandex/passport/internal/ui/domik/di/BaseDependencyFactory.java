package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.ui.base.BaseActivity;
import uc.e_2;
import uc.h_2;

public final class BaseDependencyFactory implements e_2<BaseActivity> {
  public final DomikModule component;

  public BaseDependencyFactory(DomikModule component) {
    this.component = component;
  }

  public static BaseDependencyFactory create(DomikModule component) {
    return new BaseDependencyFactory(component);
  }

  /**
   * Returns the module's activity on each call; this factory holds no reference beyond the module
   * itself.
   */
  public static BaseActivity provideBaseDependency(DomikModule instance) {
    return h_2.d(instance.getActivity());
  }

  @Override
  public BaseActivity get() {
    return provideBaseDependency(component);
  }
}
