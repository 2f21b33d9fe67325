/*
 * Hosts the permission request fragment in an activity that counts the listener's granted and
 * not-granted callbacks, and asks for the camera alone with request code 101. Robolectric records
 * the request, and the test denies it by feeding the activity the result, then checks the error
 * screen's texts. It then grants the permission in the shadow application and clicks the error
 * button. One granted callback and no refusal callback show that the second ask completes at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestFragmentTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    public static class Host extends FragmentActivity implements PermissionRequestFragment.PermissionsListener {
        int granted;
        int notGranted;

        @Override
        public void permissionsGranted() {
            granted++;
        }

        @Override
        public void permissionsNotGranted() {
            notGranted++;
        }
    }

    @Test
    public void aRefusedCameraPermissionShowsTheErrorScreenAndAskingAgainContinuesOnceGranted() {
        Host host = activities.build(Host.class).setup().get();
        // commitNow adds the fragment at once, so its permission request is already recorded when
        // it is read below.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PermissionRequestFragment.Companion.newInstance(List.of(
                        new PermissionRequest2(R.string.eye_permission_title, Manifest.permission.CAMERA,
                                R.string.eye_permission_camera_description)), 101))
                .commitNow();

        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(request.requestedPermissions));
        View errorView = host.findViewById(R.id.cameraErrorView);
        // Before any answer, the error view is laid out but hidden.
        assertEquals(View.INVISIBLE, errorView.getVisibility());

        // The user refuses.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals("Access needed", ((TextView) host.findViewById(R.id.cameraErrorTitle)).getText().toString());
        assertEquals("Allow Camera access: to take photos and videos.",
                ((TextView) host.findViewById(R.id.cameraErrorText)).getText().toString());
        assertEquals(0, host.granted);

        // Allowed in the settings; the error screen's button asks again and the flow goes on.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is already granted, so the click completes without another result being
        // fed.
        host.findViewById(R.id.cameraErrorButton).performClick();
        assertEquals(1, host.granted);
        assertEquals(0, host.notGranted);
    }
}
