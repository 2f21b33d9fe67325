/*
 * Runs the phone-number entry screen of registration. onCreate uses flags, the track's account
 * filter, the back stack and whether the uber logo is shown to pick which extra action to offer:
 * portal auth, or continuing with the phone into lite registration. The second requires the first
 * to be off, so the two never appear together. onViewCreated shows the chosen button, fills the
 * message and sets the unsubscribe checkbox's visibility. submit checks the typed number and
 * passes it, with the mailing choice, to the view model's phone-confirmation interaction, whose
 * callbacks pick the next screen.
 */
package com.yandex.passport.internal.ui.domik.phone_number;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.api.AccountType;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.PhoneAuthSource;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.entities.AccountFilter;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.flags.RegistrationFlagsKt;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.domik.UnsubscribeMailing;
import com.yandex.passport.internal.ui.domik.RegTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.common.BasePhoneNumberFragment;
import com.yandex.passport.internal.ui.domik.social.SocialLoginHelper;
import com.yandex.passport.internal.ui.util.UnsubscribeCheckBoxBinder;
import com.yandex.passport.internal.util.ApplicationUtils;
import com.yandex.passport.internal.util.DebugInfoShower;
import com.yandex.passport.legacy.StringUtils;
import com.yandex.passport.legacy.ViewHelper;

public class PhoneNumberFragment extends BasePhoneNumberFragment<PhoneNumberViewModel, RegTrack> {

    public static final String TAG = PhoneNumberFragment.class.getCanonicalName();

    /**
     * Created in initDebugInfoHelper during onViewCreated and disposed in onDestroy, so it is
     * expected to be set before the fragment is destroyed.
     */
    public DebugInfoShower debugInfoHelper;

    private static final String RELOGIN_AUTO_CONFIRMED = "relogin_auto_confirmed";
    /**
     * Becomes true once a relogin track's phone number has been auto-submitted. It is saved under
     * RELOGIN_AUTO_CONFIRMED so that a recreated view does not submit the number again.
     */
    public boolean reloginAutoConfirmed = false;

    /**
     * Both flags are computed once in onCreate and only read in onViewCreated to decide which
     * extra button to show.
     */
    public boolean continueWithPhoneEnabled = false;
    public boolean portalAuthEnabled = false;

    public static PhoneNumberFragment newInstance(RegTrack regTrack) {
        return BaseDomikFragment.newInstance(regTrack, PhoneNumberFragment::new);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FlagResolverChain flagRepository = PassportDi.getPassportProcessGlobalComponent().getFlagRepository();
        AccountFilter filter = currentTrack.getProperties().getFilter();

        // Portal auth is offered only when the phone screen is the first screen of the back stack
        boolean portalAuthAvailable = SocialLoginHelper.INSTANCE.getBackStackDepth(requireActivity()) == 1;

        // All three must hold: the login properties allow portal auth, the back stack depth is
        // exactly 1, and the uber logo is not shown.
        portalAuthEnabled =
            SocialLoginHelper.INSTANCE
            .isPortalAuthEnabled(currentTrack.getProperties()) &&
            portalAuthAvailable
                && !uberLogoShown;

        // Requires both super-lite registration flags, a filter that includes LITE accounts, no
        // uber logo, a track that allows lite registration, and portal auth turned off.
        continueWithPhoneEnabled = RegistrationFlagsKt.isSuperLiteRegistrationEnabled(flagRepository) &&
            RegistrationFlagsKt.isSuperLiteRegistrationFromPhoneEnabled(flagRepository) &&
            filter.includes(AccountType.LITE) &&
            !uberLogoShown &&
            currentTrack.isLiteRegAllowed() &&
            !portalAuthEnabled;

        // Can only turn keyboardShown off. It stays true only if it was already true and
        // continue-with-phone is not offered.
        keyboardShown = keyboardShown && !continueWithPhoneEnabled;
    }

    @Override
    public void onDestroy() {
        debugInfoHelper.dispose();
        super.onDestroy();
    }

    @Override
    public void submit() {
        String phoneNumber = phoneNumberInput.getText().toString();
        // Empty or whitespace-only input stops here with a "phone.empty" error, and no
        // confirmation request is made.
        if (StringUtils.isNullOrBlank(phoneNumber)) {
            handleTrack(new EventError("phone.empty"));
        } else {
            // The track is first prepared for phone confirmation, then tagged with the opt-out
            // read from the checkbox at submit time. The outcome arrives through the view model's
            // callbacks.
            viewModel.phoneConfirmationInteraction.startPhoneConfirmation(
                    currentTrack.prepareForPhoneConfirmation().withUnsubscribeMailing(UnsubscribeMailing.fromCheckBox(unsubscribeCheckBox)), phoneNumber);
        }
    }

    @Override
    public PhoneNumberViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        return getDomikComponent().newPhoneNumberViewModel();
    }

    @Override
    public DomikStatefulReporter.Screen getStatefulType() {
        return DomikStatefulReporter.Screen.PHONE_ENTRY;
    }

    /**
     * Returns true for every code, including null.
     */
    @Override
    public boolean isCustomError(@Nullable String errorCode) {
        return true;
    }

    /**
     * Reports the portal-auth click and its auth source before asking the router to open portal
     * auth.
     */
    private void onNextClick(View view) {
        statefulReporter.reportPortalAuthClick();
        statefulReporter.reportEvent(PhoneAuthSource.portalAuth);

        getDomikComponent().getDomikRouter().showPortalAuth(true);
    }

    private void continueWithPhone(View view) {
        statefulReporter.reportRegistrationMagicLinkPressed();
        goToLiteRegistration();
    }

    /**
     * Unlike submit, this neither reads the phone input nor prepares the track for phone
     * confirmation; only the mailing choice is added.
     */
    public final void goToLiteRegistration() {
        viewModel.goLiteRegistration(currentTrack.withUnsubscribeMailing(UnsubscribeMailing.fromCheckBox(unsubscribeCheckBox)));
    }

    public final void initDebugInfoHelper() {
        ApplicationUtils applicationUtils = PassportDi.getPassportProcessGlobalComponent().getDebugInfoUtil();
        debugInfoHelper = new DebugInfoShower(applicationUtils);
        debugInfoHelper.attach(messageText);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(RELOGIN_AUTO_CONFIRMED, reloginAutoConfirmed);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            reloginAutoConfirmed = savedInstanceState.getBoolean(RELOGIN_AUTO_CONFIRMED, false);
        }

        // Runs at most once per saved state. On first display the saved state is null and the flag
        // is false, so the track's number is filled in and submitted. After recreation the
        // restored flag is true and this block is skipped.
        if (currentTrack.isRelogin() && !reloginAutoConfirmed) {
            String phoneNumber = currentTrack.getPhoneNumber();
            phoneNumberInput.setText(phoneNumber);
            submit();
            hintRequestSent = true;
            reloginAutoConfirmed = true;
        }

        if (continueWithPhoneEnabled) {
            // The main button is relabelled, and the separate lite button is shown and wired to
            // continueWithPhone.
            nextButton.setText(R.string.passport_reg_continue_with_phone_button);
            liteNextButton.setVisibility(View.VISIBLE);
            liteNextButton.setOnClickListener(this::continueWithPhone);
        }

        if (portalAuthEnabled) {
            View pauthButton = view.findViewById(R.id.button_portal_auth);
            pauthButton.setVisibility(View.VISIBLE);
            pauthButton.setOnClickListener(this::onNextClick);
        }

        ViewHelper.setTextOrFallback(messageText,
                                     currentTrack.getProperties().getVisualProperties().getRegistrationMessage(),
                                     R.string.passport_reg_phone_text);

        initDebugInfoHelper();
        UnsubscribeCheckBoxBinder.bindVisibility(
                flagRepository, unsubscribeCheckBox, UnsubscribeMailing.NOT_SHOWED);

        final boolean isPhonish = currentTrack.getProperties().getFilter().isPhonishOnly();

        // Runs after the flag-based binding, so a track that hides unsubscribe, or a phonish-only
        // filter, hides the checkbox whatever the flags say.
        if (currentTrack.shouldHideUnsubscribe() || isPhonish) {
            unsubscribeCheckBox.setVisibility(View.GONE);
        }
    }


}
