/*
 * SMS-code step of social registration, built on CommonDomikFragment with a
 * PhoneConfirmedViewModel. newInstance stores the phone confirmation result in the arguments next
 * to the track. The rest is the skip handling shared by the social steps. A menu skip item is
 * present only when the new-design experiment is off and visible only for skippable tracks; it
 * reports, then navigates. An optional layout button navigates without reporting.
 */
package com.yandex.passport.internal.ui.domik.social.sms;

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
import com.yandex.passport.internal.analytics.PhoneSkipSource;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.ui.domik.common.CommonDomikFragment;
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack;

public class SocialRegSmsFragment extends CommonDomikFragment<PhoneConfirmedViewModel, SocialRegTrack> {
    public static final String SMS_FRAGMENT_TAG = SocialRegSmsFragment.class.getCanonicalName();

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
            // The skip event here is tagged with the phone skip source, after the generic social
            // skip report.
            statefulReporter.reportEvent(PhoneSkipSource.skip);
            getDomikComponent().getDomikRouter().navigateTo(track);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button button = view.findViewById(R.id.button_skip);
        // Null when the layout lacks the button; then only the menu item can skip.
        if (button != null) {
            button.setOnClickListener(this::onSkipClick);
            button.setVisibility(track.isSkippable() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public DomikStatefulReporter.Screen getStatefulType() {
        return DomikStatefulReporter.Screen.SOCIAL_REG_SMSCODE;
    }

    private void onSkipClick(View view) {
        getDomikComponent().getDomikRouter().navigateTo(track);
    }

    public static SocialRegSmsFragment newInstance(SocialRegTrack track, PhoneConfirmationResult phoneConfirmationResult) {
        SocialRegSmsFragment smsFragment = newInstance(track, SocialRegSmsFragment::new);
        // getArguments() is the bundle the base newInstance built along with the track. The result
        // goes in under the literal key phone_confirmation_result, and any reader must use that
        // key unchanged.
        smsFragment.getArguments().putParcelable("phone_confirmation_result", phoneConfirmationResult);
        return smsFragment;
    }

    @NonNull
    @Override
    public PhoneConfirmedViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        setHasOptionsMenu(!getDomikComponent().getFrozenExperiments().isNewDesignOnExp());
        return getDomikComponent().newSocialRegSmsViewModel();
    }
}
