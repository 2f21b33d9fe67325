package com.yandex.passport.internal.ui.base;

import androidx.fragment.app.Fragment;

import java.util.concurrent.Callable;

/**
 * A screen of the login wizard: the {@link FragmentScreen} the back stack shows, with the wizard's
 * own names for its animation ({@link Type}) and extra flags.
 */
public class FragmentRoute extends FragmentScreen {

    public static final int FLAG_ADD_TO_BACK_STACK = 1;

    private int flags;

    public FragmentRoute(Callable<Fragment> fragmentFactory, String tag, boolean addToBackStack) {
        this(fragmentFactory, tag, addToBackStack, Type.SLIDE);
    }

    public FragmentRoute(Callable<Fragment> fragmentFactory, String tag, boolean addToBackStack, Type type) {
        super(fragmentFactory, tag, addToBackStack, ScreenAnimation.valueOf(type.name()));
    }

    /** A route without a fragment: the back stack goes back one screen. */
    public static FragmentRoute newPopBack() {
        return new FragmentRoute(null, "pop_back", false);
    }

    /** The route posted when the wizard's track changes without a new screen: a pop back. */
    public static FragmentRoute getDefault() {
        return newPopBack();
    }

    public static int flags() {
        return FLAG_ADD_TO_BACK_STACK;
    }

    public FragmentRoute addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    @Override
    public boolean isAddToBackStack() {
        return super.isAddToBackStack() || (flags & FLAG_ADD_TO_BACK_STACK) != 0;
    }

    @Override
    public FragmentRoute setParent(FragmentScreen parent) {
        super.setParent(parent);
        return this;
    }

    public enum Type {
        SLIDE, DIALOG, NONE
    }
}
