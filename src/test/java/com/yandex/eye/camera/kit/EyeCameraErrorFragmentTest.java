/*
 * Tests the camera error fragment. It shows the title, text and button label given to newInstance.
 * A click on its button calls the host activity's DismissListener once. Host counts those calls.
 */
package com.yandex.eye.camera.kit;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.BuiltActivities;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class EyeCameraErrorFragmentTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    /**
     * Host is the activity the fragment is added to, so the button's dismiss call reaches it;
     * dismissed counts the calls.
     */
    public static class Host extends FragmentActivity implements EyeCameraErrorFragment.DismissListener {
        int dismissed;

        @Override
        public void onErrorDismiss() {
            dismissed++;
        }
    }

    @Test
    public void showsTheErrorAndTheButtonDismissesIt() {
        Host host = activities.build(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content,
                        EyeCameraErrorFragment.Companion.newInstance("No camera access", "Allow it in the settings", "Close"))
                .commitNow();

        assertEquals("No camera access", ((TextView) host.findViewById(R.id.cameraErrorTitle)).getText().toString());
        assertEquals("Allow it in the settings", ((TextView) host.findViewById(R.id.cameraErrorText)).getText().toString());
        Button button = host.findViewById(R.id.cameraErrorButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // One click must give exactly one dismiss call.
        assertEquals(1, host.dismissed);
    }
}
