package com.yandex.passport.internal.ui.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Looping.idleFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.facebook.login.LoginClient;
import com.yandex.passport.R;
import com.yandex.passport.api.PassportAccountUid;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.entities.LoginResult;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.social.FbNativeSocialAuthActivity;
import com.yandex.passport.internal.ui.browser.SocialBrowserActivity;
import com.yandex.passport.internal.ui.domik.DomikActivity;
import com.yandex.passport.internal.ui.router.RouterActivity;
import config.PassportConfig;
import example.passport.PassportBackendRule;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import unnamed.BuiltActivities;
import unnamed.ExampleHosts;

/**
 * P8: the social sign-in the program asks for (login properties with a social configuration) goes from the API's
 * login intent through the router to the wizard's social step, which hands it to the Facebook SDK (the real one);
 * where the SDK's own screen would reach the service, it answers a network failure: the step shows the network
 * error, and its OK ends the wizard and the router cancelled. The identifier screen's VK button signs in through the
 * browser and the social broker's task.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {
    @Rule(order = 0)
    public final PassportBackendRule backend = new PassportBackendRule();
    /** The screens the test opens: ended before the backend stand-in stops. */
    @Rule(order = 1)
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void facebookSignInFromTheRouterEndsInTheNetworkErrorOfTheSocialStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginProperties properties = new LoginProperties.Builder().from(PassportConfig.INSTANCE.getLoginProperties())
                .setSocialConfiguration(PassportAccountUid.SOCIAL_FACEBOOK).build();
        RouterActivity router = activities.build(RouterActivity.class,
                PassportApiFactory.create(app).createLoginIntent(app, properties)).setup().get();
        Intent wizardIntent = startedBy(router);
        assertEquals(DomikActivity.class.getName(), wizardIntent.getComponent().getClassName());
        DomikActivity wizard = activities.build(DomikActivity.class, wizardIntent).setup().get();

        Intent facebookIntent = startedBy(wizard);
        assertEquals(FbNativeSocialAuthActivity.class.getName(), facebookIntent.getComponent().getClassName());
        FbNativeSocialAuthActivity facebook = activities.build(FbNativeSocialAuthActivity.class, facebookIntent).setup().get();
        ShadowActivity.IntentForResult sdkScreen = shadowOf(facebook).getNextStartedActivityForResult();
        shadowOf(facebook).receiveResult(sdkScreen.intent, Activity.RESULT_OK, new Intent().putExtra("com.facebook.LoginFragment:Result",
                LoginClient.Result.createErrorResult(null, "net::ERR_INTERNET_DISCONNECTED", null)));
        assertTrue(facebook.isFinishing());
        Intent failure = shadowOf(facebook).getResultIntent();
        assertTrue(failure.getSerializableExtra("exception") instanceof IOException);

        shadowOf(wizard).receiveResult(facebookIntent, shadowOf(facebook).getResultCode(), failure);
        Dialog dialog = idleFor(ShadowDialog::getLatestDialog);
        assertEquals(app.getString(R.string.passport_error_network),
                ((TextView) dialog.findViewById(R.id.text_dialog_message)).getText().toString());
        dialog.findViewById(R.id.button_dialog_positive).performClick();
        idleFor(() -> wizard.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wizard).getResultCode());

        shadowOf(router).receiveResult(wizardIntent, Activity.RESULT_CANCELED, null);
        idleFor(() -> router.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(router).getResultCode());
    }

    /** The login screen's Facebook button: the SDK's screen cancelled goes back to the login screen (the wizard stays). */
    @Test
    public void aSocialSignInCancelledFromTheLoginScreensButtonGoesBackToTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterActivity router = activities.build(RouterActivity.class,
                PassportApiFactory.create(app).createLoginIntent(app, PassportConfig.INSTANCE.getLoginProperties())).setup().get();
        DomikActivity wizard = activities.build(DomikActivity.class, startedBy(router)).setup().get();
        View facebookButton = idleFor(() -> wizard.findViewById(R.id.button_social_auth_fb));
        facebookButton.performClick();
        Intent facebookIntent = startedBy(wizard);
        assertEquals(FbNativeSocialAuthActivity.class.getName(), facebookIntent.getComponent().getClassName());

        shadowOf(wizard).receiveResult(facebookIntent, Activity.RESULT_CANCELED, null);
        idleFor(() -> wizard.findViewById(R.id.edit_login));
        assertFalse(wizard.isFinishing());
    }

    /**
     * The identifier screen's VK button opens the social broker's page in the browser (the test plays the browser: it
     * asks the stand-in for the page and hands the address it goes back to to the browser screen); the broker's task
     * signs in the account linked to the VK profile, and the router ends with its LoginResult.
     */
    @Test
    public void theVkButtonSignsInTheAccountLinkedToTheProfileThroughTheBrowser() throws Exception {
        long uid = backend.server.addAccount("ivan.petrov", "secret-pass", "Ivan Petrov");
        backend.server.linkSocialProfile("vk", "ivan.petrov");
        Application app = RuntimeEnvironment.getApplication();
        RouterActivity router = activities.build(RouterActivity.class,
                PassportApiFactory.create(app).createLoginIntent(app, PassportConfig.INSTANCE.getLoginProperties())).setup().get();
        Intent wizardIntent = startedBy(router);
        DomikActivity wizard = activities.build(DomikActivity.class, wizardIntent).setup().get();

        returnFromTheBroker(wizard, null);
        idleFor(() -> wizard.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        shadowOf(router).receiveResult(wizardIntent, Activity.RESULT_OK, shadowOf(wizard).getResultIntent());
        idleFor(() -> router.isFinishing() ? Boolean.TRUE : null);
        LoginResult result = LoginResult.Companion.fromBundleOrNull(shadowOf(router).getResultIntent().getExtras());
        assertEquals(PassportUid.Companion.create(Environment.PRODUCTION, uid), result.getUid());
    }

    /** A task the broker never issued is refused: the social step shows the error dialog. */
    @Test
    public void aTaskTheBrokerNeverIssuedShowsTheErrorDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterActivity router = activities.build(RouterActivity.class,
                PassportApiFactory.create(app).createLoginIntent(app, PassportConfig.INSTANCE.getLoginProperties())).setup().get();
        DomikActivity wizard = activities.build(DomikActivity.class, startedBy(router)).setup().get();

        returnFromTheBroker(wizard, "never-issued");
        Dialog dialog = idleFor(ShadowDialog::getLatestDialog);
        assertEquals(app.getString(R.string.passport_am_error_try_again),
                ((TextView) dialog.findViewById(R.id.text_dialog_message)).getText().toString());
        assertFalse(wizard.isFinishing());
    }

    /**
     * Taps the VK button and plays the browser on the broker's page: the address the page goes back to (with
     * [taskId] in place of the page's task, where given) comes back to the browser screen, whose result the wizard takes.
     */
    private void returnFromTheBroker(DomikActivity wizard, String taskId) throws Exception {
        View vkButton = idleFor(() -> wizard.findViewById(R.id.button_social_auth_vk));
        vkButton.performClick();
        Intent browserScreenIntent = startedBy(wizard);
        ActivityController<SocialBrowserActivity> browserScreen =
                activities.build(SocialBrowserActivity.class, browserScreenIntent).setup();
        Uri page = shadowOf(browserScreen.get()).getNextStartedActivity().getData();
        HttpURLConnection connection = (HttpURLConnection) new URL(ExampleHosts.resolve(page.toString())).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        Uri back = Uri.parse(connection.getHeaderField("Location"));
        connection.disconnect();
        if (taskId != null) {
            back = back.buildUpon().clearQuery().appendQueryParameter("status", "ok").appendQueryParameter("task_id", taskId).build();
        }
        browserScreen.pause().newIntent(new Intent(Intent.ACTION_VIEW, back)).resume();
        shadowOf(wizard).receiveResult(browserScreenIntent, shadowOf(browserScreen.get()).getResultCode(),
                shadowOf(browserScreen.get()).getResultIntent());
    }

    private static Intent startedBy(Activity activity) throws Exception {
        return idleFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            return started == null ? null : started.intent;
        });
    }
}
