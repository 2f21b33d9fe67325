/*
 * Hosts a fragment back stack in an activity and keeps the container showing the top entry.
 * navigate and onBackPressed change the stack, then either finish the activity when it is empty or
 * call showCurrentFragment, which swaps the fragment in R.id.container. The stack is written to
 * the saved-state bundle and read back in onCreate, so the activity's state and the shown fragment
 * survive recreation.
 */
package com.yandex.passport.internal.ui.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yandex.passport.R;

import unnamed.BackHandler;
import com.yandex.passport.internal.ui.BaseActivity;

/**
 * Вместо {@link BaseActivity}, даёт возможность с помощью {@link #getBackStack()} организовывать
 * навигацию по фрагментам.
 */
public class BackStackActivity extends BaseActivity {

  public final FragmentBackStack backStack = new FragmentBackStack();

  public FragmentBackStack getBackStack() {
    return backStack;
  }

  /**
   * Ignores the result object and just closes the activity.
   */
  public void finishOnResult(Object o) {
    finish();
  }

  public void navigate(FragmentScreen screen) {
    getBackStack().push(screen);
    // Emptiness is checked after the push, so a push that leaves the stack empty closes the
    // activity instead of showing nothing.
    if (getBackStack().isEmpty()) {
      finish();
    } else {
      showCurrentFragment();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    getBackStack().saveState(outState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // A null bundle means a fresh start. The restore runs before super.onCreate so the stack holds
    // its saved entries when the base class recreates fragments.
    if (savedInstanceState != null) {
      getBackStack().restoreState(savedInstanceState);
    }

    super.onCreate(savedInstanceState);
  }

  @Override
  public void onBackPressed() {
    final FragmentBackStack.ShowFragmentInfo entry = getBackStack().peek();
    // The top fragment gets the first chance: if it is a BackHandler and returns true, nothing is
    // popped. Otherwise, or with no entry, the stack pops one screen.
    if (!(entry != null && entry.getFragment() instanceof BackHandler && ((BackHandler) entry.getFragment()).handleBackPressed())) {
      getBackStack().pop();
      if (getBackStack().isEmpty()) {
        finish();
      } else {
        showCurrentFragment();
      }
    }
  }

  public final void showCurrentFragment() {
    final FragmentManager fragmentManager = getSupportFragmentManager();
    final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    // True only when a fragment is already in the container. The first fragment is therefore shown
    // without animation and without a fragment-manager back stack record.
    final boolean canAnimate = fragmentManager.findFragmentById(R.id.container) != null;

    final FragmentBackStack.ShowFragmentInfo entry = backStack.prepareTopFragment(this, getSupportFragmentManager());
    // A null entry is reported and the started transaction is dropped without a commit.
    if (entry == null) {
      eventReporter.reportBackStackEmpty();
      return;
    }

    if (canAnimate) {
      final int[] animations = entry.getAnimations();
      // Index 0 is the enter animation and index 1 the exit animation; the pop animations are 0,
      // meaning none.
      fragmentTransaction.setCustomAnimations(animations[0], animations[1], 0, 0);
      fragmentTransaction.addToBackStack(null);
    }

    fragmentTransaction.replace(R.id.container, entry.getFragment(), entry.getTag());
    fragmentTransaction.commit();
  }
}
