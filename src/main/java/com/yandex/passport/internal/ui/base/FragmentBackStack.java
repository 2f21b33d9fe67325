package com.yandex.passport.internal.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.yandex.passport.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The screens of a {@link BackStackActivity}: each {@link FragmentScreen} pushed becomes an entry; the top entry is
 * the fragment shown. An entry keeps its fragment's class, arguments and saved state, so a screen below the top is
 * rebuilt as it was when it comes back.
 */
public class FragmentBackStack {

    private static final String KEY_BACK_STACK = "fragment_back_stack";

    private final Stack<BackStackEntry> entries = new Stack<>();

    private final List<BackStackListener> listeners = new ArrayList<>();

    /**
     * Pushes the screen: its parents first (a pop-back parent removes the top entry); a screen not added to the back
     * stack replaces the current one, without a way back to it (as the routes' callers mean the flag).
     */
    public void push(@NonNull FragmentScreen screen) {
        if (screen.getParent() != null) {
            push(screen.getParent());
        }
        if (screen.isPopBack()) {
            popEntry();
        } else {
            if (!entries.isEmpty() && !screen.isAddToBackStack()) {
                entries.pop();
            }
            final Fragment fragment = screen.createFragment();
            entries.push(new BackStackEntry(
                fragment.getClass().getName(), screen.getTag(), fragment.getArguments(), screen.getAnimation(), fragment));
        }
        notifyChanged();
    }

    public void pop() {
        popEntry();
        notifyChanged();
    }

    private void popEntry() {
        if (!entries.isEmpty()) {
            entries.pop();
        }
    }

    @Nullable
    public ShowFragmentInfo peek() {
        if (entries.isEmpty()) {
            return null;
        }
        final BackStackEntry entry = entries.peek();
        return entry.fragment == null ? null : entry.toInfo();
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public int getSize() {
        return entries.size();
    }

    public boolean hasFragment(@NonNull String className) {
        for (BackStackEntry entry : entries) {
            if (entry.className.equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the top entry's fragment ready to be shown: the entries below it keep their fragments' state and let
     * the fragments go; the top one is rebuilt from its class, arguments and state when it has no fragment.
     */
    @Nullable
    public ShowFragmentInfo prepareTopFragment(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
        if (entries.isEmpty()) {
            return null;
        }
        for (int i = 0; i < entries.size() - 1; i++) {
            final BackStackEntry entry = entries.get(i);
            if (entry.fragment != null) {
                if (entry.fragment.isAdded()) {
                    entry.savedState = fragmentManager.saveFragmentInstanceState(entry.fragment);
                }
                entry.setFragment(null);
            }
        }
        final BackStackEntry top = entries.peek();
        if (top.fragment == null) {
            final Fragment fragment = fragmentManager.getFragmentFactory()
                .instantiate(context.getClassLoader(), top.className);
            fragment.setArguments(top.arguments);
            if (top.savedState != null) {
                fragment.setInitialSavedState(top.savedState);
            }
            top.setFragment(fragment);
        }
        return top.toInfo();
    }

    public void addListener(@NonNull BackStackListener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull BackStackListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged() {
        for (BackStackListener listener : new ArrayList<>(listeners)) {
            listener.onBackStackChanged(this);
        }
    }

    public void saveState(@NonNull Bundle outState) {
        final ArrayList<Bundle> saved = new ArrayList<>();
        for (BackStackEntry entry : entries) {
            final Bundle bundle = new Bundle();
            bundle.putString("class", entry.className);
            bundle.putString("tag", entry.tag);
            bundle.putBundle("arguments", entry.arguments);
            bundle.putString("animation", entry.animation.name());
            bundle.putParcelable("state", entry.savedState);
            saved.add(bundle);
        }
        outState.putParcelableArrayList(KEY_BACK_STACK, saved);
    }

    public void restoreState(@NonNull Bundle savedInstanceState) {
        final ArrayList<Bundle> saved = savedInstanceState.getParcelableArrayList(KEY_BACK_STACK);
        if (saved == null) {
            return;
        }
        entries.clear();
        for (Bundle bundle : saved) {
            final BackStackEntry entry = new BackStackEntry(
                bundle.getString("class"), bundle.getString("tag"), bundle.getBundle("arguments"),
                FragmentScreen.ScreenAnimation.valueOf(bundle.getString("animation")), null);
            final Parcelable state = bundle.getParcelable("state");
            entry.savedState = (Fragment.SavedState) state;
            entries.push(entry);
        }
    }

    /**
     * Called after every push and pop.
     */
    public interface BackStackListener {
        void onBackStackChanged(@NonNull FragmentBackStack backStack);
    }

    /**
     * What the activity needs to show a screen: the fragment, its tag and its enter and exit animations.
     */
    public static final class ShowFragmentInfo {
        private final String tag;
        private final Fragment fragment;
        private final FragmentScreen.ScreenAnimation animation;

        ShowFragmentInfo(String tag, Fragment fragment, FragmentScreen.ScreenAnimation animation) {
            this.tag = tag;
            this.fragment = fragment;
            this.animation = animation;
        }

        public String getTag() {
            return tag;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public int[] getAnimations() {
            switch (animation) {
                case SLIDE:
                    return new int[]{R.anim.passport_slide_right_in, R.anim.passport_slide_right_out};
                case DIALOG:
                    return new int[]{R.anim.passport_fade_in, R.anim.passport_fade_out};
                default:
                    return new int[]{0, 0};
            }
        }
    }

    /**
     * One screen of the stack. While it has a fragment it follows the fragment's lifecycle: when the fragment is
     * destroyed, the entry lets it go and rebuilds it from its class, arguments and state next time.
     */
    public static final class BackStackEntry implements LifecycleObserver {
        final String className;
        final String tag;
        final Bundle arguments;
        final FragmentScreen.ScreenAnimation animation;
        @Nullable
        Fragment fragment;
        @Nullable
        Fragment.SavedState savedState;

        BackStackEntry(String className, String tag, Bundle arguments, FragmentScreen.ScreenAnimation animation, @Nullable Fragment fragment) {
            this.className = className;
            this.tag = tag;
            this.arguments = arguments;
            this.animation = animation;
            setFragment(fragment);
        }

        void setFragment(@Nullable Fragment newFragment) {
            if (fragment != null) {
                fragment.getLifecycle().removeObserver(this);
            }
            fragment = newFragment;
            if (newFragment != null) {
                newFragment.getLifecycle().addObserver(this);
            }
        }

        ShowFragmentInfo toInfo() {
            return new ShowFragmentInfo(tag, fragment, animation);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onViewCreated() {
            savedState = null;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onViewDestroy() {
            if (fragment != null) {
                fragment.getLifecycle().removeObserver(this);
                fragment = null;
            }
        }
    }
}
