/*
 * Describes one screen for the back stack: how to build its fragment, its tag, whether it goes on
 * the back stack, and its animation. A null factory marks a pop-back screen, which createPopBack
 * builds and isPopBack detects. A parent may be attached once, after construction.
 */
package com.yandex.passport.internal.ui.base;

import androidx.fragment.app.Fragment;

import java.util.concurrent.Callable;

/**
 * Указание на конкретный фрагмент.
 * Используется в качестве параметра в {@link FragmentBackStack#push(FragmentScreen)} и {@link BackStackActivity#navigate(FragmentScreen)}
 */
public class FragmentScreen {

  /**
   * Null only for pop-back screens; createFragment must not be called on those.
   */
  public final Callable<Fragment> fragmentFactory;

  public final String tag;

  public final boolean addToBackStack;

  public final ScreenAnimation animation;

  public FragmentScreen parent;

  /**
   * Holds no factory, so isPopBack is true for it, with tag "pop_back" and no back stack entry.
   */
  public static FragmentScreen createPopBack() {
    return new FragmentScreen(
      null,
      "pop_back",
      false
    );
  }

  /**
   * @param fragmentFactory создаёт фрагмент
   * @param tag             тэг фрагмента
   */
  public FragmentScreen(Callable<Fragment> fragmentFactory, String tag, boolean addToBackStack) {
    // Screens built without an explicit animation use SLIDE.
    this(fragmentFactory, tag, addToBackStack, ScreenAnimation.SLIDE);
  }

  public FragmentScreen(Callable<Fragment> fragmentFactory, String tag, boolean addToBackStack, ScreenAnimation animation) {
    this.fragmentFactory = fragmentFactory;
    this.tag = tag;
    this.addToBackStack = addToBackStack;
    this.animation = animation;
  }

  public Fragment createFragment() {
    try {
      // Any exception from the factory, checked or not, is rethrown as IllegalStateException with
      // the original as its cause.
      return fragmentFactory.call();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public boolean isPopBack() {
    return fragmentFactory == null;
  }

  public ScreenAnimation getAnimation() {
    return animation;
  }

  public FragmentScreen getParent() {
    return parent;
  }

  public String getTag() {
    return tag;
  }

  public boolean isAddToBackStack() {
    return addToBackStack;
  }

  public FragmentScreen setParent(FragmentScreen parent) {
    // A parent can be set only once; a second call throws even with the same value. Returns this
    // so the call can be chained after the constructor.
    if (this.parent != null) {
      throw new IllegalStateException("Overriding parent not supported");
    }
    this.parent = parent;
    return this;
  }

  public enum ScreenAnimation {
    SLIDE, DIALOG, NONE
  }
}
