/*
 * Screen of social registration where the user gives credentials: it shows login and password
 * fields, hides the parts the track already holds, and hands what is entered to the view model's
 * registration interaction. Lifecycle hooks read the shared currentTrack, and createViewModel
 * decides whether the options menu exists. Both the menu's skip item and the optional layout skip
 * button send the track unchanged to the domik router. Only the menu path reports the skip to the
 * stateful reporter first.
 */
package com.yandex.passport.internal.ui.domik.social.password_creation;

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
import com.yandex.passport.internal.analytics.RegSkipSource;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.domik.common.BaseLoginFragment;
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack;

public class SocialRegPasswordCreationFragment extends BaseLoginFragment<SocialRegPasswordCreationViewModel, SocialRegTrack> {
    public static final String PASSWORD_CREATION_FRAGMENT_TAG = SocialRegPasswordCreationFragment.class.getCanonicalName();

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_social_reg, menu);
        MenuItem item = menu.findItem(R.id.action_skip);
        // The skip item from the shared social-registration menu stays hidden unless the track
        // allows skipping.
        item.setVisible(currentTrack.isSkippable());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            // Two reports go out before navigating: the generic social skip and a skip event
            // tagged with the registration source; the layout button path sends neither.
            statefulReporter.reportSocialRegistrationSkip();
            statefulReporter.reportEvent(RegSkipSource.skip);
            getDomikComponent().getDomikRouter().navigateTo(currentTrack);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When both checks pass, the second message wins: a track with both login and password
        // ends with the create-login text, and the login and password inputs are both hidden.
        if (currentTrack.hasLogin()) {
            view.findViewById(R.id.layout_login).setVisibility(View.GONE);
            recyclerSuggestions.setVisibility(View.GONE);
            messageView.setText(R.string.passport_social_registration_with_login_credentials_text);
        }
        if (currentTrack.getPassword() != null) {
            view.findViewById(R.id.layout_password).setVisibility(View.GONE);
            view.findViewById(R.id.edit_password).setVisibility(View.GONE);
            messageView.setText(R.string.passport_registration_create_login);
            setupLoginHint(editLogin, messageView);
        }
        Button skipButton = view.findViewById(R.id.button_skip);
        // Some layouts have no skip button, so findViewById can return null here.
        if (skipButton != null) {
            skipButton.setOnClickListener(this::onSkipClick);
            skipButton.setVisibility(currentTrack.isSkippable() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public DomikStatefulReporter.Screen getStatefulType() {
        return DomikStatefulReporter.Screen.SOCIAL_REG_CREDENTIALS;
    }

    @Override
    public void onCredentialsSubmitted(String login, String password) {
        // Starts registration with the track as it is plus the entered login and password; the
        // outcome comes back through the view model's listener.
        viewModel.registrationInteraction.start(currentTrack, login, password);
    }

    private void onSkipClick(View view) {
        getDomikComponent().getDomikRouter().navigateTo(currentTrack);
    }

    public static SocialRegPasswordCreationFragment newInstance(SocialRegTrack track) {
        return newInstance(track, SocialRegPasswordCreationFragment::new);
    }

    @NonNull
    @Override
    public SocialRegPasswordCreationViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        // The options menu, and with it the skip item, exists only while the new-design experiment
        // is off.
        setHasOptionsMenu(!getDomikComponent().getFrozenExperiments().isNewDesignOnExp());
        return getDomikComponent().newSocialRegPasswordCreationViewModel();
    }
}
