/*
 * Forwards lifecycle events of an owner to one back-stack entry. ON_CREATE calls onViewCreated,
 * ON_DESTROY calls onViewDestroy, and other events are ignored. When skip is set nothing is
 * called.
 */
package com.yandex.passport.internal.ui.base;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FragmentBackStack_BackStackEntry_LifecycleAdapter implements GeneratedAdapter {
  public final FragmentBackStack.BackStackEntry backStackEntry;

  public FragmentBackStack_BackStackEntry_LifecycleAdapter(FragmentBackStack.BackStackEntry backStackEntry) {
    this.backStackEntry = backStackEntry;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger filter) {
    // Without a logger each call is made directly. With one, approveCall decides, which lets it
    // keep a method from being called twice.
    final boolean hasFilter = filter != null;
    if (skip) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasFilter || filter.approveCall("onViewCreated", 1)) {
        backStackEntry.onViewCreated();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasFilter || filter.approveCall("onViewDestroy", 1)) {
        backStackEntry.onViewDestroy();
      }
    }
  }
}
