package com.yandex.passport.internal.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.ViewModelFactory;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.EventError;

/**
 * Base of the sign-in screens' fragments: the fragment's view model comes from
 * {@link #createViewModel} on the process component and keeps its state across recreation; its
 * errors go to {@link #handleTrack} and its running interactions to {@link #setProgressVisible}
 * while the view exists.
 *
 * @param <V> the fragment's view model
 */
public abstract class BaseFragment<V extends BaseViewModel> extends Fragment {

    public V viewModel;

    public abstract V createViewModel(@NonNull PassportProcessGlobalComponent component);

    public abstract void handleTrack(@NonNull EventError error);

    public abstract void setProgressVisible(boolean visible);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelFactory.obtainFragmentViewModel(this,
                () -> createViewModel(PassportDi.getPassportProcessGlobalComponent()));
        viewModel.restoreState(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A screen on its way out (removed by a route) no longer acts on errors, such as the one a
        // leaving wizard screen hands to itself on pause after routing back on it.
        viewModel.getEvents().observe(getViewLifecycleOwner(), error -> {
            if (error != null && !isRemoving()) {
                handleTrack(error);
            }
        });
        viewModel.getHasActiveInteractions().observe(getViewLifecycleOwner(),
                active -> setProgressVisible(Boolean.TRUE.equals(active)));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModel.saveState(outState);
    }
}
