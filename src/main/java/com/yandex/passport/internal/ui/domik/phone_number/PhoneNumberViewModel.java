/*
 * Holds the phone-entry screen's phone-confirmation interaction and routes its outcomes. Each
 * callback reports an analytics event and then asks the router for the next screen, so the
 * fragment does not navigate after a submit. It also offers a direct route to lite registration
 * that skips confirmation.
 */
package com.yandex.passport.internal.ui.domik.phone_number;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.PhoneAuthSource;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.interaction.PhoneConfirmationInteraction;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.ui.domik.DomikRouter2;
import com.yandex.passport.internal.ui.domik.RegTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;

public class PhoneNumberViewModel extends BaseDomikViewModel {
    /**
     * The fragment starts confirmation on this, and the interaction answers through the callback
     * built in the constructor.
     */
    public final PhoneConfirmationInteraction phoneConfirmationInteraction;
    public final DomikRouter2 domikRouter;
    public final DomikStatefulReporter statefulReporter;

    public PhoneNumberViewModel(@NonNull LoginController loginController,
                                @NonNull PassportEnvironmentClients environmentClients,
                                @NonNull DomikRouter2 domikRouter,
                                @NonNull FlagResolverChain flagRepository,
                                @NonNull DomikStatefulReporter statefulReporter) {
        this.domikRouter = domikRouter;
        this.statefulReporter = statefulReporter;
        // Each of the three outcomes maps to one event and one screen: confirmed moves past
        // confirmation, call requested opens call confirmation, and SMS sent opens SMS entry with
        // the server result.
        final PhoneConfirmationInteraction.Callback callback = new PhoneConfirmationInteraction.Callback() {
            @Override
            public void onPhoneConfirmed(@NonNull RegTrack regTrack) {
                statefulReporter.reportEvent(PhoneAuthSource.phoneConfirmed);
                domikRouter.goAfterPhoneConfirmed(regTrack, true);
            }

            @Override
            public void onCallRequested(@NonNull RegTrack regTrack, @NonNull PhoneConfirmationResult result) {
                statefulReporter.reportEvent(PhoneAuthSource.callRequested);
                domikRouter.showCallConfirmation(regTrack, result);
            }

            @Override
            public void onSmsSent(@NonNull RegTrack regTrack, @NonNull PhoneConfirmationResult result) {
                statefulReporter.reportEvent(PhoneAuthSource.smsSent);
                domikRouter.showSmsConfirmation(regTrack, result, true);
            }
        };
        // The interaction is given the inherited errorMapper field, not the domikRouter parameter. The
        // callbacks above use domikRouter.
        phoneConfirmationInteraction = registerInteraction(new PhoneConfirmationInteraction(environmentClients, loginController, errorMapper, callback, flagRepository));
    }

    /**
     * Reports the liteReg source and routes with the given track unchanged; the caller has already
     * added the mailing choice.
     */
    public void goLiteRegistration(@NonNull RegTrack regTrack) {
        statefulReporter.reportEvent(PhoneAuthSource.liteReg);
        domikRouter.goToLiteRegistration(regTrack);
    }
}
