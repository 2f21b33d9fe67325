package com.yandex.passport.internal.ui.authwithtrack;

import static unnamed.Looping.idleFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import com.yandex.passport.R;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.ui.acceptdialog.AcceptAuthDialogFragment;
import example.passport.PassportBackendRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * P12: a QR code's link (its track_id) and a stored account: the screen asks to accept, and on accept sends the
 * account's authorization to the track on the sign-in stand-in, then ends with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class SendAuthToTrackActivityTest {
    @Rule
    public final PassportBackendRule backend = new PassportBackendRule();

    @Test
    public void acceptingSendsTheAccountToTheTrack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long anna = backend.signIn("anna", "pass-a", "Anna").getValue();
        String track = backend.server.createTrack();

        Intent intent = new Intent(app, SendAuthToTrackActivity.class)
                .putExtra("uri", "https://passport.ru.example/auth/qr?track_id=" + track)
                .putExtra("uid", anna)
                .putExtra("environment", Environment.PRODUCTION.integer);
        SendAuthToTrackActivity activity = Robolectric.buildActivity(SendAuthToTrackActivity.class, intent).setup().get();

        View accept = idleFor(() -> {
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(AcceptAuthDialogFragment.Factory.getClassName());
            return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.button_accept);
        });
        accept.performClick();
        idleFor(() -> activity.isFinishing() ? Boolean.TRUE : null);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        String[] page = backend.server.trackPage(track);
        assertNotNull(page);
        assertEquals("anna", page[0]);
    }

    /** Runs the main looper until [condition] gives a value (20 s at most). */
}
