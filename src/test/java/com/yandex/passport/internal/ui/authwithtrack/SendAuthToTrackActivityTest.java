/*
 * Starts SendAuthToTrackActivity with a QR link holding a track id, the uid of a signed-in account
 * and the environment. Each test waits, through idleFor, for the accept dialog's button, triggers
 * it, and waits for the activity to finish. The backend's trackPage shows whether the account
 * reached the track. One test revokes the account's tokens so the accept first goes through
 * RouterActivity for that uid; another turns on an experiment and the secure dialog, where a touch
 * the system cancels sends nothing and only a touch that stays down sends.
 */
package com.yandex.passport.internal.ui.authwithtrack;

import static unnamed.Looping.idleFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import com.yandex.passport.R;
import com.yandex.passport.api.AuthMethod;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.entities.LoginResult;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.entities.UserCredentials;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.router.RouterActivity;
import org.robolectric.shadows.ShadowActivity;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.ui.acceptdialog.AcceptAuthDialogFragment;
import com.yandex.passport.internal.ui.acceptdialog.SecureAcceptDialogFragment;
import com.yandex.passport.internal.di.PassportDi;
import example.passport.PassportBackendRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;
import unnamed.BuiltActivities;

/**
 * P12: a QR code's link (its track_id) and a stored account: the screen asks to accept, and on accept sends the
 * account's authorization to the track on the sign-in stand-in, then ends with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class SendAuthToTrackActivityTest {
    /**
     * Order 0 makes the backend the outer rule, so it outlives every screen the activities rule
     * opens.
     */
    @Rule(order = 0)
    public final PassportBackendRule backend = new PassportBackendRule();
    /** The screens the test opens: ended before the backend stand-in stops. */
    @Rule(order = 1)
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void acceptingSendsTheAccountToTheTrack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long anna = backend.signIn("anna", "pass-a", "Anna").getValue();
        // The backend creates the track and returns its id, which goes into the link's track_id.
        String track = backend.server.createTrack();

        Intent intent = new Intent(app, SendAuthToTrackActivity.class)
                .putExtra("uri", "https://passport.ru.example/auth/qr?track_id=" + track)
                .putExtra("uid", anna)
                .putExtra("environment", Environment.PRODUCTION.integer);
        SendAuthToTrackActivity activity = activities.build(SendAuthToTrackActivity.class, intent).setup().get();

        // Polls until the accept dialog fragment exists and its view is inflated, then returns its
        // accept button; null keeps idleFor waiting.
        View accept = idleFor(() -> {
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(AcceptAuthDialogFragment.Factory.getClassName());
            return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.button_accept);
        });
        accept.performClick();
        idleFor(() -> activity.isFinishing() ? Boolean.TRUE : null);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // trackPage holds the login at index 0 once an account is sent, and is null before that.
        String[] page = backend.server.trackPage(track);
        assertNotNull(page);
        assertEquals("anna", page[0]);
    }

    @Test
    public void aTokenTheBackendNoLongerTakesAsksToSignInAgainThenSends() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PassportUid anna = backend.signIn("anna", "pass-a", "Anna");
        String track = backend.server.createTrack();
        // Revoking makes the backend refuse the stored token, so the send must first ask for a new
        // sign-in.
        backend.server.revokeTokens("anna");

        SendAuthToTrackActivity activity = activities.build(SendAuthToTrackActivity.class, new Intent(app, SendAuthToTrackActivity.class)
                .putExtra("uri", "https://passport.ru.example/auth/qr?track_id=" + track)
                .putExtra("uid", anna.getValue())
                .putExtra("environment", Environment.PRODUCTION.integer)).setup().get();
        View accept = idleFor(() -> {
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(AcceptAuthDialogFragment.Factory.getClassName());
            return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.button_accept);
        });
        accept.performClick();

        // The login for that account (the router), then the track gets it.
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // idleFor waits until the router has been started for a result.
        ShadowActivity.IntentForResult relogin = idleFor(shadow::getNextStartedActivityForResult);
        assertEquals(RouterActivity.class.getName(), relogin.intent.getComponent().getClassName());
        assertEquals(anna, LoginProperties.Companion.fromBundle(relogin.intent.getExtras()).getSelectedUid());
        // Signs in again with the credentials, so a fresh token is stored before the router's
        // result arrives.
        PassportApiFactory.create(app).authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "anna", "pass-a", null));
        // The result carries the LoginResult bundle for the same uid, which lets the activity go
        // on and send.
        shadow.receiveResult(relogin.intent, Activity.RESULT_OK,
                new Intent().putExtras(LoginResult.Companion.create(anna, AuthMethod.PASSWORD).toBundle()));
        idleFor(() -> activity.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("anna", backend.server.trackPage(track)[0]);
    }

    @Test
    public void onTheSecureSheetOnlyHoldingAcceptSendsTheAccountNotAPressTheSystemCancels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long anna = backend.signIn("anna", "pass-a", "Anna").getValue();
        String track = backend.server.createTrack();
        // The experiment is set on the backend and then fetched, so the app sees it before the
        // screen opens.
        backend.server.setExperiment(7, "qr_bottomsheet_new_design_on=1");
        PassportDi.getPassportProcessGlobalComponent().getExperimentsNetworkHelper().update();

        SendAuthToTrackActivity activity = activities.build(SendAuthToTrackActivity.class, new Intent(app, SendAuthToTrackActivity.class)
                .putExtra("uri", "https://passport.ru.example/auth/qr?track_id=" + track)
                .putExtra("uid", anna)
                .putExtra("environment", Environment.PRODUCTION.integer)
                .putExtra("show_secure_qr_auth_dialog", true)).setup().get();
        View accept = idleFor(() -> {
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(SecureAcceptDialogFragment.Factory.getClassName());
            return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.button_accept);
        });

        long now = SystemClock.uptimeMillis();
        // A press followed by ACTION_CANCEL, as when the system takes the touch away, must not
        // count as accepting.
        accept.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        accept.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // Runs five seconds of main-looper time, so any delayed action from that press would have
        // fired by the checks below.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(SecureAcceptDialogFragment.Factory.getClassName()));
        assertFalse(activity.isFinishing());
        assertNull(backend.server.trackPage(track));

        now = SystemClock.uptimeMillis();
        // A press with no cancel after it; idleFor runs the looper until the activity finishes and
        // the account reaches the track.
        accept.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idleFor(() -> activity.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("anna", backend.server.trackPage(track)[0]);
    }
}
