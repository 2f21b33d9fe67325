/*
 * Phone-number step of social registration. Next checks that the number is not empty, then asks
 * the view model to request an SMS for a track carrying that number. The user can skip through an
 * options-menu item or through a button; both call skipSocialRegistration, but only the menu path
 * reports analytics. The options menu is enabled only when the frozen experiments do not disable
 * the skip menu, and both skip controls are shown only when track.isSkipAllowed() is true.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;

public class SocialRegPhoneFragment extends BaseTrackFragment<SocialRegPhoneNumberViewModel, PhoneConfirmationTrack> {

    /**
     * The class's canonical name, which makes a stable tag for this fragment.
     */
    public static final String TAG = SocialRegPhoneFragment.class.getCanonicalName();

    public static SocialRegPhoneFragment newInstance(PhoneConfirmationTrack
            phoneConfirmationTrack) {
        // Builds the fragment through BaseDomikFragment with the track and this class's
        // constructor.
        return BaseDomikFragment.createFragment(phoneConfirmationTrack, SocialRegPhoneFragment::new);
    }

    @Override
    public SocialRegPhoneNumberViewModel createViewModel(PassportProcessGlobalComponent
            passportProcessGlobalComponent) {
        // The options menu is switched on here, while the view model is being created. Fragment
        // calls onCreateOptionsMenu only after setHasOptionsMenu(true).
        setHasOptionsMenu(!getDomikComponent().getFrozenExperiments().isSkipMenuDisabled());
        return getDomikComponent().newSocialRegPhoneNumberViewModel();
    }

    @Override
    public boolean shouldShowErrorsInline() {
        // Errors are shown inline on this screen.
        return true;
    }

    @Override
    public boolean isFieldError(String externalError) {
        // Every external error is treated as a field error, whatever its code.
        return true;
    }

    @Override
    public DomikStatefulReporter.Screen getScreenId() {
        return DomikStatefulReporter.Screen.SOCIAL_REG_PHONE;
    }

    @Override
    public void onNextClicked() {
        String phoneNumber = phoneInput.getText().toString();
        // An empty field shows the converted "phone.empty" error and sends no SMS request.
        if (TextUtils.isEmpty(phoneNumber)) {
            showError(viewModel.getErrors().convert(new RetryableApiException("phone.empty")));
            return;
        }
        // Sends the track returned by withPhoneNumber together with the track's current SMS
        // options.
        viewModel.requestSms(track.withPhoneNumber(phoneNumber), track.getSmsOptions());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_social_reg, menu);
        // The skip item is always inflated but hidden unless the track allows skipping.
        menu.findItem(R.id.action_skip).setVisible(track.isSkipAllowed());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            // The menu path reports the skip twice, once through reportSkip and once as a
            // RegistrationStep2 event, before routing.
            statefulReporter.reportSkip();
            statefulReporter.reportEvent(RegistrationStep2.skip);

            getDomikComponent().getDomikRouter().skipSocialRegistration(track);

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shows the message from the social registration properties, or the default string
        // resource when that message is missing.
        UiUtil.setTextOrDefault(messageView, track.getProperties().getSocialRegistrationProperties().getMessage(), R.string.passport_social_reg_default_message);

        Button skipButton = (Button) view.findViewById(R.id.button_skip);
        // The layout may have no skip button, so it is set up only when found.
        if (skipButton != null) {
            skipButton.setOnClickListener(v -> onSkipClicked(v));
            skipButton.setVisibility(track.isSkipAllowed() ? View.VISIBLE : View.GONE);
        }
    }

    private void onSkipClicked(View v) {
        // Routes the skip without the reporting that the menu path does.
        getDomikComponent().getDomikRouter().skipSocialRegistration(track);
    }
}
