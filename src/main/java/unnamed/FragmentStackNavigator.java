/*
 * Runs a screen back stack on top of the support FragmentManager and mirrors it in stackIds, a
 * list of screen keys ordered bottom to top. Every fragment gets a tag and back-stack name of the
 * form position-key from makeFragmentTag, so a key's 1-based place in stackIds finds both its
 * fragment and its back-stack entry. navigate commits replace transactions according to the launch
 * mode, while goBack, popTo and the system back callback all pop through popBackStack. Each change
 * ends in notifyStackChanged, which enables the back callback only while more than one screen is
 * stacked. saveState and restoreState persist only the key list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FragmentStackNavigator implements NavigatorContract {
    public final FragmentManager fragmentManager;
    public final HostActivity activity;
    public final LazyValue containerLazy;
    public final Callback1<Screen, UnitValue> commitCallback;
    /**
     * Optional listener run after every stack change. It may stay null.
     */
    public Callback0<UnitValue> onStackChanged;

    /**
     * The bottom screen is at index 0, and the list size equals the position in the top fragment's
     * tag.
     */
    public final ScreenIdStack<String> stackIds = new ScreenIdStack<>();

    public final BackPressedCallback backCallback;

    @Override
    public boolean goBack() {
        // With one screen or none, this returns false and leaves the back press to the caller.
        if (stackIds.size() > 1) {
            hideKeyboard();
            return popBackStack();
        }
        return false;
    }

    @Override
    public List<Screen> getScreens() {
        ArrayList<Screen> screens = new ArrayList<>();
        int index = 0;
        for (String key : stackIds) {
            // Tags are 1-based, so the first key is looked up as "1-key".
            int position = index + 1;
            Fragment fragment = fragmentManager.findFragmentByTag(makeFragmentTag(position, key));
            Screen screen;
            if (fragment != null) {
                screen = ScreenFactory.create(ClassReflection.getOrCreateKotlinClass(fragment.getClass()), fragment.getArguments());
            } else {
                screen = null;
            }
            // Keys whose fragment can't be found are skipped, so the result can be shorter than
            // the stack.
            if (screen != null) {
                screens.add(screen);
            }
            index = position;
        }
        return screens;
    }

    @Override
    public boolean backToScreen(Screen screen) {
        hideKeyboard();
        return popTo(screen, false);
    }

    @Override
    public void restoreState(Bundle in) {
        if (in != null) {
            String[] savedStackKeyIds = in.getStringArray("key_stack_ids");
            if (savedStackKeyIds != null) {
                // The saved keys replace the current stack entirely, and the notification
                // re-enables back handling when needed.
                stackIds.clear();
                CollectionsUtils.addAll(stackIds, savedStackKeyIds);
                notifyStackChanged();
            }
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        bundle.putStringArray("key_stack_ids", stackIds.toArray(new String[0]));
    }

    @Override
    public boolean containsScreen(String key) {
        return stackIds.contains(key);
    }

    public static final void hideKeyboardFromBack(FragmentStackNavigator navigator) {
        navigator.hideKeyboard();
    }

    public FragmentStackNavigator(HostActivity activity, Callback1<? super Screen, UnitValue> commitCallback, Callback0<? extends FragmentContainer> containerProvider) {
        super();
        this.activity = activity;
        this.commitCallback = (Callback1<Screen, UnitValue>) commitCallback;

        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        this.fragmentManager = supportFragmentManager;
        this.containerLazy = LazyFactory.lazy(containerProvider);
        // The callback starts disabled and is switched on by notifyStackChanged once a second
        // screen is pushed.
        this.backCallback = new BackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                hideKeyboardFromBack(FragmentStackNavigator.this);
                FragmentStackNavigator.this.popBackStack();
            }
        };
        this.backCallback.start();
        this.activity.getOnBackPressedDispatcher().addCallback(activity, this.backCallback);
    }

    // Back stack entries and fragment tags have the form "<position>-<key>".
    public final String makeFragmentTag(int position, String key) {
        // For example, position 3 and key "home" give "3-home".
        return position + "-" + key;
    }

    public final void configureTransaction(FragmentTransaction transaction, Fragment fragment) {
    }

    public final int getContainerId() {
        return this.getContainer().getId();
    }

    public final FragmentContainer getContainer() {
        return (FragmentContainer) this.containerLazy.getValue();
    }

    public final InputMethodManager getInputMethodManager(Context context) {
        // This returns null when the "input_method" service is missing or is not an
        // InputMethodManager.
        Object systemService = context.getSystemService("input_method");
        return systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
    }

    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = this.getInputMethodManager((Context) this.activity);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(this.getContainer().getWindowToken(), 0);
        }
    }

    public final void notifyStackChanged() {
        this.backCallback.setEnabled(this.stackIds.size() > 1);
        Callback0<UnitValue> callback = this.onStackChanged;
        if (callback != null) {
            callback.invoke();
        }
    }

    public final boolean popBackStack() {
        // FragmentManager refuses to pop after its state is saved, so the method reports failure
        // instead.
        if (this.fragmentManager.isStateSaved()) {
            return false;
        } else if (this.stackIds.isEmpty()) {
            return false;
        } else {
            // Popping clears the disappearing-views-last flag, and navigate sets it before
            // pushing.
            this.getContainer().setDrawDisappearingViewsLast(false);
            // Flag 1 pops the named entry itself as well. For a stack of size 3 with top "b", the
            // entry popped is "3-b".
            this.fragmentManager.popBackStack(this.makeFragmentTag(this.stackIds.size(), this.stackIds.last()), 1);
            this.stackIds.removeLast();
            this.notifyStackChanged();
            return true;
        }
    }

    /**
     * The stack is scanned from the top for the screen's key. Each entry above the match is
     * counted, plus the match itself when inclusive is true. For example, with stack [a, b, c],
     * popTo(a, false) pops 2 entries and popTo(a, true) pops 3. If the key is absent, nothing is
     * popped and the result is false.
     */
    public final boolean popTo(Screen screen, boolean inclusive) {
        if (this.stackIds.isEmpty()) {
            return false;
        }
        boolean found = true;
        int index = this.stackIds.size() - 1;
        int popCount = 0;
        while (true) {
            if (index < 0) {
                found = false;
                break;
            }
            if (inclusive || !Objects.equals(this.stackIds.get(index), screen.getKey())) {
                popCount++;
            }
            if (Objects.equals(this.stackIds.get(index), screen.getKey())) {
                break;
            }
            index--;
        }
        if (!found) {
            return false;
        }
        boolean popped = false;
        // The result is true if at least one single pop succeeded.
        for (int i = 0; i < popCount; i++) {
            popped |= this.popBackStack();
        }
        return popped;
    }

    public final void applyKeyboardState(VisibilityState state) {
        switch (state) {
            case VISIBLE:
                this.showKeyboard();
                break;
            case HIDDEN:
                this.hideKeyboard();
                break;
            // Any other state leaves the keyboard as it is.
            default:
                break;
        }

    }

    public final void showKeyboard() {
        InputMethodManager imm = this.getInputMethodManager((Context) this.activity);
        if (imm != null) {
            // Flag 1 is SHOW_IMPLICIT.
            imm.showSoftInput((View) this.getContainer(), 1);
        }
    }

    @Override
    public void navigate(final Screen screen, Bundle bundle, final NavigationOptions options) {
        // No transaction can be committed after the state is saved, so the request is dropped and
        // reported through DebugAssertions when they are enabled.
        if (this.fragmentManager.isStateSaved()) {
            MentionsLog mentionsLog = MentionsLog.INSTANCE;
            if (!DebugAssertions.isDisabled()) {
                DebugAssertions.fail("FragmentManager has already saved its state");
            }
            return;
        }

        VisibilityState visibilityState = options != null ? options.getVisibilityState() : null;
        if (visibilityState == null) {
            // The keyboard is hidden unless the options ask for another state.
            visibilityState = VisibilityState.HIDDEN;
        }

        this.applyKeyboardState(visibilityState);
        // The pop requested in the options runs before the launch-mode handling, so the launch
        // mode sees the trimmed stack.
        if (options != null) {
            Screen popTo = options.getPopTo();
            if (popTo != null) {
                this.popTo(popTo, options.isPopInclusive());
            }
        }

        if ((options != null ? options.getLaunchMode() : null) == LaunchMode.CLEAR_TOP) {
            // This keeps an existing copy of the screen and removes everything above it. That copy
            // then becomes the top, so onTopLocation below is true and the copy is updated or
            // replaced instead of pushed again.
            this.popTo(screen, false);
        }

        if ((options != null ? options.getLaunchMode() : null) == LaunchMode.CLEAR_TASK) {
            // A null name with flag 1 pops every back-stack entry. The key list is then rebuilt,
            // one committed transaction per screen, in the order the options give.
            this.fragmentManager.popBackStack((String) null, 1);
            this.stackIds.clear();
            Iterable<Screen> screens = options.getScreens();
            if (screens != null) {
                for (Screen it : screens) {
                    // Each rebuilt screen is tagged with the position it is about to take.
                    String clearTaskStackId = this.makeFragmentTag(this.stackIds.size() + 1, it.getKey());
                    FragmentTransaction backStackTransaction = this.fragmentManager.beginTransaction();
                    Fragment fragment = this.fragmentManager.getFragmentFactory().instantiate(this.activity.getClassLoader(), it.getClassName());
                    Bundle fragmentArgs = new Bundle();
                    Bundle screenArgs = it.getArguments();
                    if (screenArgs != null) {
                        fragmentArgs.putAll(screenArgs);
                    }
                    fragment.setArguments(fragmentArgs);
                    FragmentTransaction replaceTransaction = backStackTransaction.replace(this.getContainerId(), fragment, clearTaskStackId).setReorderingAllowed(true);
                    this.configureTransaction(replaceTransaction, fragment);
                    // The bottom screen never gets a back-stack entry, so back can't remove it.
                    if (!this.stackIds.isEmpty()) {
                        backStackTransaction.addToBackStack(clearTaskStackId);
                    }
                    backStackTransaction.commit();
                    this.stackIds.add(it.getKey());
                }
            }
        }

        String topId;
        if (this.stackIds.isEmpty()) {
            topId = null;
        } else {
            topId = this.stackIds.last();
        }

        // This is both the tag and the back-stack name of the current top. It is null when the
        // stack is empty.
        final String topBackStackEntryName = topId != null ? this.makeFragmentTag(this.stackIds.size(), topId) : null;
        Fragment topFragment;
        if (topBackStackEntryName != null) {
            topFragment = this.fragmentManager.findFragmentByTag(topBackStackEntryName);
        } else {
            topFragment = null;
        }

        // REPLACE always takes the top's place. SINGLE_TOP and CLEAR_TOP take it only when the top
        // already has this screen's key.
        boolean replacePrevious = (options != null ? options.getLaunchMode() : null) == LaunchMode.REPLACE;
        boolean singleTop = (options != null ? options.getLaunchMode() : null) == LaunchMode.SINGLE_TOP && Objects.equals(topId, screen.getKey());
        boolean onTopLocation = (options != null ? options.getLaunchMode() : null) == LaunchMode.CLEAR_TOP && Objects.equals(topId, screen.getKey());
        boolean updateExistingActivity = replacePrevious | onTopLocation | singleTop;
        // Navigation extras are copied first and screen arguments second, so the screen arguments
        // win on duplicate keys.
        Bundle getTabsFragmentArguments = new Bundle();
        if (bundle != null) {
            getTabsFragmentArguments.putAll(bundle);
        }

        Bundle args = screen.getArguments();
        if (args != null) {
            getTabsFragmentArguments.putAll(args);
        }

        // When the top fragment accepts the new arguments in place, navigation stops here. No
        // transaction is made, the commit callback does not run and no stack-change notification
        // is sent.
        if (singleTop | onTopLocation) {
            ArgumentsUpdatable updatable = null;
            if (topFragment instanceof ArgumentsUpdatable) {
                updatable = (ArgumentsUpdatable) topFragment;
            }
            if (updatable != null && updatable.updateArguments(getTabsFragmentArguments)) {
                topFragment.setArguments(getTabsFragmentArguments);
                return;
            }
        }

        Fragment fragment = this.fragmentManager.getFragmentFactory().instantiate(this.activity.getClassLoader(), screen.getClassName());
        fragment.setArguments(getTabsFragmentArguments);
        this.getContainer().setDrawDisappearingViewsLast(true);
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        TransitionAnimation animation;
        if (options == null || (animation = options.getAnimations()) == null) {
            // The default animations are used when there are no options or the options carry no
            // animations.
            animation = TransitionAnimation.Companion.getDEFAULT();
        }

        transaction.setCustomAnimations(animation.getEnter(), animation.getExit(), animation.getPopEnter(), animation.getPopExit());
        String topStackId;
        // Replacing reuses the top's position. With stack [a, b], REPLACE to c is tagged "2-c",
        // not "3-c".
        if (!this.stackIds.isEmpty() && updateExistingActivity) {
            topStackId = this.makeFragmentTag(this.stackIds.size(), screen.getKey());
        } else {
            topStackId = this.makeFragmentTag(this.stackIds.size() + 1, screen.getKey());
        }

        transaction.replace(this.getContainerId(), fragment, topStackId);
        this.configureTransaction(transaction, fragment);
        if (!this.stackIds.isEmpty()) {
            if (updateExistingActivity) {
                // Above the bottom, the old top's entry is popped and the new fragment adds its
                // own entry at the same position, so back still returns to the screen below. At
                // the bottom there is no entry to pop, and only the key is dropped.
                if (this.stackIds.size() > 1) {
                    this.fragmentManager.popBackStack(topBackStackEntryName, 1);
                    transaction.addToBackStack(topStackId);
                }

                this.stackIds.removeLast();
            } else {
                transaction.addToBackStack(topStackId);
            }
        }

        if (options != null) {
            Map<View, String> sharedElements = options.getSharedElements();
            if (sharedElements != null) {
                for (Map.Entry<View, String> entry : sharedElements.entrySet()) {
                    transaction.addSharedElement(entry.getKey(), entry.getValue());
                }
            }
        }

        // Reordering lets the FragmentManager optimise this transaction's operations together with
        // pending ones.
        transaction.setReorderingAllowed(true);
        transaction.commit();
        this.commitCallback.invoke(screen);
        // The key is pushed only after the commit, so the tag above was computed from the old
        // size.
        this.stackIds.add(screen.getKey());
        this.notifyStackChanged();
    }
}
