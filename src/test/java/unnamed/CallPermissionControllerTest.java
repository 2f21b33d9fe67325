/*
 * Builds a plain activity, an ActivityPermissionRequester on it and a CallPermissionController
 * whose listener writes one word per call into heard; open() subscribes the controller before any
 * test sets call params. setCallParams makes the controller ask for permissions, and answer()
 * replies to the last recorded request and passes the results back through the requester. The
 * tests cover all permissions granted, a refusal the user may be asked about again, and a refusal
 * with no rationale, which shows a dialog until the user cancels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.yandex.messaging.internal.entities.message.calls.CallParams;
import com.yandex.messaging.internal.entities.message.calls.CallType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The call screen's permissions: what a call asks for, and what a refusal leads to. */
@RunWith(RobolectricTestRunner.class)
public class CallPermissionControllerTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    /**
     * Filled by the listener in call order: "ready" with the call type, "denied" or "camera".
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private ActivityPermissionRequester permissions;
    private CallPermissionController controller;

    private void open() {
        activity = activities.build(Activity.class).setup().get();
        permissions = new ActivityPermissionRequester(activity);
        controller = new CallPermissionController(activity, permissions, new CallPermissionController.Listener() {
            @Override public void onCallReady(CallParams callParams) { heard.add("ready " + callParams.getCallType()); }
            @Override public void onPermissionsDenied() { heard.add("denied"); }
            @Override public void onCameraPermissionGranted() { heard.add("camera"); }
        });
        controller.subscribe();
    }

    /** The user answers the last system dialog: each permission granted or not. */
    private void answer(boolean... granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // When granted has fewer entries than permissions were asked for, its last value
            // repeats: answer(true) grants everything, and answer(true, false) grants the first
            // and refuses the rest.
            boolean yes = granted[Math.min(i, granted.length - 1)];
            results[i] = yes ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            // Granted permissions are also granted to the application, so later permission checks
            // see them.
            if (yes) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions[i]);
        }
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void aVideoCallAsksForMicrophoneAndCameraAndStartsWhenGranted() {
        open();
        controller.setCallParams(new CallParams(CallType.VIDEO));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(55090, request.requestCode);
        List<String> asked = Arrays.asList(request.requestedPermissions);
        assertTrue(asked.containsAll(List.of(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)));

        answer(true);
        assertEquals(List.of("ready VIDEO"), heard);
        assertTrue(controller.canStartCall(CallType.VIDEO));
    }

    @Test
    public void aRefusalTheUserMayBeAskedAgainForIsReportedAtOnce() {
        open();
        controller.setCallParams(new CallParams(CallType.AUDIO));
        // The rationale flag is set for each asked permission after the request and before the
        // answer, and that is enough for the refusal to be reported without a dialog.
        for (String permission : shadowOf(activity).getLastRequestedPermission().requestedPermissions) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // The audio call asks with a different request code than the video call above.
        assertEquals(55091, shadowOf(activity).getLastRequestedPermission().requestCode);

        answer(false);
        assertEquals(List.of("denied"), heard);
        assertFalse(controller.isDialogShowing());
    }

    @Test
    public void aBlockedRefusalOffersTheSettingsAndCancellingIsADenial() {
        open();
        controller.setCallParams(new CallParams(CallType.VIDEO));
        // Microphone given, camera refused for good.
        answer(true, false);
        // With no rationale flag set, the camera refusal leads to the dialog, and the listener
        // hears nothing while it shows.
        assertTrue(controller.isDialogShowing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(StringRes.cameraPermissionMessage), shadowOf(dialog).getMessage().toString());
        assertTrue(heard.isEmpty());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the click posted to the main thread before the listener's words are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("denied"), heard);
        assertFalse(controller.isDialogShowing());
    }
}
