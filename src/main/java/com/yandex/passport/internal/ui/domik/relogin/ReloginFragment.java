/*
 * Shows a progress screen while relogin runs. The view is the design provider's identification
 * layout, its progress bar is tinted, and relogin starts as soon as the view exists. Whether the
 * account may be changed is carried in the fragment arguments from newInstance to onViewCreated.
 * Every error goes to the view model together with the current track instead of being handled by
 * the base class.
 */
package com.yandex.passport.internal.ui.domik.relogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.domik.DomikTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.legacy.NonNullChecks;
import com.yandex.passport.legacy.ViewHelper;

public class ReloginFragment extends BaseDomikFragment<ReloginViewModel, DomikTrack> {

    public static final String TAG = ReloginFragment.class.getCanonicalName();
    /**
     * Written by newInstance into the arguments bundle the base factory created, and read with a
     * default of false.
     */
    private static final String KEY_IS_ACCOUNT_CHANGING_ALLOWED = "is_account_changing_allowed";

    @NonNull
    public static ReloginFragment newInstance(@NonNull DomikTrack domikTrack, boolean isAccountChangingAllowed) {
        ReloginFragment fragment = BaseDomikFragment.newInstance(domikTrack, ReloginFragment::new);
        fragment.getArguments().putBoolean(KEY_IS_ACCOUNT_CHANGING_ALLOWED, isAccountChangingAllowed);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getDomikComponent().getDomikDesignProvider().getIdentificationLayout(),
                                container,
                                false);
    }

    @Override
    public ReloginViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        return getDomikComponent().newReloginViewModel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        ViewHelper.tintProgressBar(requireContext(), progressBar, R.color.passport_progress_bar);

        // Called on each view creation, so a recreated view starts relogin again. Missing
        // arguments fail the null check here.
        viewModel.startRelogin(currentTrack,
                                 NonNullChecks.checkNotNull(getArguments()).getBoolean(KEY_IS_ACCOUNT_CHANGING_ALLOWED, false));
    }

    @Override
    public void handleTrack(EventError eventError) {
        viewModel.onError(currentTrack, eventError);
    }

    @Override
    public DomikStatefulReporter.Screen getStatefulType() {
        return DomikStatefulReporter.Screen.RELOGIN;
    }

    @Override
    public boolean isCustomError(@Nullable String errorCode) {
        // Every code, including null, counts as custom.
        return true;
    }
}
