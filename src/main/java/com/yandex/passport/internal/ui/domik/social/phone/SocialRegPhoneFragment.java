/*
 * Phone step of social registration: the user enters a number, which is attached to the track and
 * sent for SMS confirmation through the view model's SMS interaction. An empty field never reaches
 * the network; a synthetic error is routed instead, so the usual error display handles it. The
 * message above the field comes from the caller's social registration properties. Skipping works
 * as on the other social steps: a menu item exists only while the new-design experiment is off,
 * and an optional layout button may also be present. Both pass the track unchanged to the domik
 * router.
 */
package com.yandex.passport.internal.ui.domik.social.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.RegPhoneSource;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.network.exception.MessageNetworkException;
import com.yandex.passport.internal.ui.domik.common.BasePhoneNumberFragment;
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack;
import com.yandex.passport.legacy.ViewHelper;

public class SocialRegPhoneFragment extends BasePhoneNumberFragment<SocialRegPhoneViewModel, SocialRegTrack> {

    public static final String PHONE_FRAGMENT_TAG = SocialRegPhoneFragment.class.getCanonicalName();

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_social_reg, menu);
        MenuItem item = menu.findItem(R.id.action_skip);
        item.setVisible(currentTrack.isSkippable());
    }

    @Override
    public boolean shouldClearTrackOnError() {
        // Answers true unconditionally, telling the base class to clear the track after an error.
        return true;
    }

    @Override
    public boolean isCustomError(String errorCode) {
        // Every error code, even null, is treated as custom.
        return true;
    }

    @Override
    public void submit() {
        // Only a truly empty string counts as empty: a field holding two spaces is not empty for
        // TextUtils.isEmpty and is sent as is.
        String number = phoneNumberInput.getText().toString();
        if (TextUtils.isEmpty(number)) {
            // при таком ответе будет показана ошибка, связанная с вводом пустого номера
            //noinspection ThrowableNotThrown
            handleTrack(viewModel.getRouter().map(
                    new MessageNetworkException("phone.empty")
            ));
        } else {
            // The number is attached to the track; the request's language and country are the
            // backend's suggestions for the track.
            viewModel.getSmsInteraction().sendSms(currentTrack.withPhone(number), null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The caller's text of the social registration (login properties) is the message, with the default string as
        // fallback.
        String message = currentTrack.getProperties().getSocialRegistrationProperties().getMessage();
        ViewHelper.setTextOrFallback(messageText, message, R.string.passport_social_reg_default_message);
        Button skipButton = view.findViewById(R.id.button_skip);
        // Layouts without a skip button leave this null; then only the menu item, if there is one,
        // offers skipping.
        if (skipButton != null) {
            skipButton.setOnClickListener(this::onSkipClick);
            skipButton.setVisibility(currentTrack.isSkippable() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public DomikStatefulReporter.Screen getStatefulType() {
        return DomikStatefulReporter.Screen.SOCIAL_REG_PHONE;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            statefulReporter.reportSocialRegistrationSkip();
            // Reports the social skip, then a phone-source skip event, then navigates; the layout
            // button navigates without either report.
            statefulReporter.reportEvent(RegPhoneSource.skip);
            getDomikComponent().getDomikRouter().navigateTo(currentTrack);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onSkipClick(@SuppressWarnings("unused") View view) {
        getDomikComponent().getDomikRouter().navigateTo(currentTrack);
    }

    public static SocialRegPhoneFragment newInstance(SocialRegTrack track) {
        return newInstance(track, SocialRegPhoneFragment::new);
    }

    @NonNull
    @Override
    public SocialRegPhoneViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        // The menu and its skip item exist only while the new-design experiment is off.
        setHasOptionsMenu(!getDomikComponent().getFrozenExperiments().isNewDesignOnExp());
        return getDomikComponent().newSocialRegPhoneNumberViewModel();
    }
}
