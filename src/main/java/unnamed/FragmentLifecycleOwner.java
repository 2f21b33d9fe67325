/*
 * Supplies a fragment with a lifecycle, a saved-state registry, a view-model store and a default
 * view-model factory. ensureLifecycleRegistry creates the lifecycle registry and the saved-state
 * controller together, on first need, and the three owner getters call it. handleLifecycleEvent,
 * setCurrentState, performRestore and performSave use those objects without that check, so a
 * getter or ensureLifecycleRegistry must run before them. The view-model factory is the fragment's
 * own when the fragment overrides its default; otherwise one is built once and cached.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

public class FragmentLifecycleOwner implements HasDefaultViewModelProviderFactory, SavedStateRegistryOwner, ViewModelStoreOwner

{
    public final Fragment fragment;

    /**
     * Null until ensureLifecycleRegistry runs; isLifecycleInitialized reports exactly this.
     */
    public LifecycleRegistry lifecycleRegistry = null;

    public SavedStateRegistryController savedStateController = null;

    public final ViewModelStore viewModelStore;

    /**
     * Cache for the default factory: either the fragment's override or the
     * SavedStateViewModelFactory built on first use.
     */
    public ViewModelProvider.Factory viewModelFactory;

    public FragmentLifecycleOwner(Fragment fragment, ViewModelStore viewModelStore)
    {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
    }

    public void handleLifecycleEvent(Lifecycle.Event event)
    {
        this.lifecycleRegistry.handleLifecycleEvent(event);
    }

    public void ensureLifecycleRegistry()
    {
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new LifecycleRegistry(this);
            // Created in the same step as the registry, so whenever the registry exists the
            // controller exists too.
            this.savedStateController = SavedStateRegistryController.create(this);
        }
    }

    public boolean isLifecycleInitialized()
    {
        return this.lifecycleRegistry != null;
    }

    public void performRestore(Bundle bundle)
    {
        this.savedStateController.performRestore(bundle);
    }

    public void performSave(Bundle bundle)
    {
        this.savedStateController.performSave(bundle);
    }

    public void setCurrentState(Lifecycle.State state)
    {
        this.lifecycleRegistry.setCurrentState(state);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        ViewModelProvider.Factory factory = this.fragment.getDefaultViewModelProviderFactory();
        // A factory other than the fragment's mDefaultFactory means the fragment supplies its own.
        // That factory is returned and cached, replacing any earlier value.
        if (!factory.equals(this.fragment.mDefaultFactory)) {
            this.viewModelFactory = factory;
            return factory;
        }
        if (this.viewModelFactory == null) {
            Context appContext = this.fragment.requireContext().getApplicationContext();
            Application application = null;
            // Unwraps ContextWrapper layers until an Application is found. If none is found,
            // application stays null and the factory is built without it.
            while (appContext instanceof ContextWrapper) {
                if (appContext instanceof Application) {
                    application = (Application) appContext;
                    break;
                }
                appContext = ((ContextWrapper) appContext).getBaseContext();
            }
            // Bound to this owner's saved-state registry, with the fragment's arguments as default
            // state, and built only once.
            this.viewModelFactory = new SavedStateViewModelFactory(application, this, this.fragment.getArguments());
        }
        return this.viewModelFactory;
    }

    @Override
    public Lifecycle getLifecycle()
    {
        ensureLifecycleRegistry();
        return this.lifecycleRegistry;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry()
    {
        ensureLifecycleRegistry();
        return this.savedStateController.getSavedStateRegistry();
    }

    @Override
    public ViewModelStore getViewModelStore()
    {
        ensureLifecycleRegistry();
        return this.viewModelStore;
    }
}
