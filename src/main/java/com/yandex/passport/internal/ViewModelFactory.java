/*
 * Builds AndroidX ViewModelProvider factories bound to one view model class and a Callable that
 * produces it. obtainActivityViewModel passes the provider straight through, so it runs only when
 * no model is cached yet. obtainFragmentViewModel calls the provider first to learn its runtime
 * class, then gives the factory a Callable that returns that instance.
 */
package com.yandex.passport.internal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.yandex.passport.internal.ui.base.BaseViewModel;

import java.util.concurrent.Callable;

/**
 * Factory that creates view models of a single class through a {@link Callable}.
 *
 * @param <Z> view model type
 */
public class ViewModelFactory<Z extends BaseViewModel> implements ViewModelProvider.Factory {
    public final Callable<Z> factory;
    public final Class<Z> modelClass;

    public ViewModelFactory(Class<Z> modelClass, Callable<Z> factory) {
        this.modelClass = modelClass;
        this.factory = factory;
    }

    public static <T extends BaseViewModel> T obtainFragmentViewModel(Fragment fragment,
                                                                      Callable<T> provider) {
        final T t;
        try {
            // The provider always runs here, even when the fragment already holds a model of this
            // class; in that case the new instance is discarded.
            t = provider.call();
        } catch (Exception e) {
            // Checked exceptions from the provider are wrapped as unchecked.
            throw new RuntimeException(e);
        }
        //noinspection unchecked
        final Class<T> clazz = (Class<T>) t.getClass();

        return new ViewModelProvider(fragment,
                new ViewModelFactory<>(clazz, () -> t))
                .get(clazz);
    }

    public static <T extends BaseViewModel> T obtainActivityViewModel(FragmentActivity activity,
                                                                      Class<T> clazz,
                                                                      Callable<T> provider) {
        return new ViewModelProvider(activity,
                new ViewModelFactory<>(clazz, provider))
                .get(clazz);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Compares by identity, so a request for a subclass or superclass of the bound class
        // fails.
        if (modelClass != this.modelClass) {
            throw new IllegalStateException("Unknown ViewModel class");
        }
        try {
            return (T) factory.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
