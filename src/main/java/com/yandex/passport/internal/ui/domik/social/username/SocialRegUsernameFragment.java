/*
 * Name step of social registration: the user's first and last names are put into the track, and
 * the view model's login interaction is started with that track. Skipping goes through either the
 * menu skip item, which reports and navigates, or the optional layout button, which only
 * navigates. Both hand the unchanged track to the domik router. onCreate fetches the stateful
 * reporter from PassportDi and asks for an options menu, while createViewModel sets the menu flag
 * from the new-design experiment.
 */
package com.yandex.passport.internal.ui.domik.social.username;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.LoginSkipSource;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.domik.common.DomikUsernameFragment;
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack;

public class SocialRegUsernameFragment extends DomikUsernameFragment<SocialUsernameViewModel, SocialRegTrack> {
    public static final String USERNAME_FRAGMENT_TAG = SocialRegUsernameFragment.class.getCanonicalName();

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_social_reg, menu);
        MenuItem item = menu.findItem(R.id.action_skip);
        item.setVisible(track.isSkippable());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            statefulReporter.reportSocialRegistrationSkip();
            // Skip is reported with the login skip source, after the generic social skip report.
            statefulReporter.reportEvent(LoginSkipSource.skip);
            getDomikComponent().getDomikRouter().navigateTo(track);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button skipButton = view.findViewById(R.id.button_skip);
        // findViewById returns null when the layout has no skip button.
        if (skipButton != null) {
            skipButton.setOnClickListener(this::onSkipClick);
            skipButton.setVisibility(track.isSkippable() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public DomikStatefulReporter.Screen getStatefulType() {
        return DomikStatefulReporter.Screen.SOCIAL_REG_USERNAME;
    }

    private void onSkipClick(View view) {
        getDomikComponent().getDomikRouter().navigateTo(track);
    }

    public static SocialRegUsernameFragment newInstance(SocialRegTrack track) {
        return newInstance(track, SocialRegUsernameFragment::new);
    }

    @NonNull
    @Override
    public SocialUsernameViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        // Turns the menu off while the new-design experiment is on; onCreate below also sets this
        // flag.
        setHasOptionsMenu(!getDomikComponent().getFrozenExperiments().isNewDesignOnExp());
        return getDomikComponent().newSocialUsernameInputViewModel();
    }

    @Override
    public void submitName(String firstName, String lastName) {
        // The track returned by withNames, carrying both names, is what the login interaction
        // starts with.
        viewModel.getLoginInteraction().start(track.withNames(firstName, lastName));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reporter field is set from the global PassportDi instance, after super.onCreate has
        // run.
        statefulReporter = PassportDi.getInstance().getStatefulReporter();
        // Requests the options menu without regard to the experiment flag checked in
        // createViewModel.
        setHasOptionsMenu(true);
    }
}
