/*
 * Checks how the preference store keeps the current organization id and tells subscribers of
 * changes. A negative id reads back as null. A subscriber hears only changes made after it
 * subscribes and before it closes, delivered when the main looper runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkPreferenceStoreTest {
    @Test
    public void aNegativeIdIsNoOrganizationAndOnlyLaterChangesReachASubscriberUntilItCloses() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sdk-prefs", Context.MODE_PRIVATE);
        SdkPreferenceStore store = new SdkPreferenceStore(prefs);
        store.setCurrentOrganizationId(-5L);
        // -5 is stored as no organization, so the getter returns null.
        assertNull(store.getCurrentOrganizationId());

        List<Long> heard = new ArrayList<>();
        Subscription subscription = store.subscribeCurrentOrganizationChanges(heard::add);
        // Running the looper right after subscribing shows that no current value is delivered:
        // heard stays empty.
        shadowOf(Looper.getMainLooper()).idle();
        store.setCurrentOrganizationId(7L);
        shadowOf(Looper.getMainLooper()).idle();
        subscription.close();
        // After close, 9 is stored but not heard.
        store.setCurrentOrganizationId(9L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(7L), heard);
        assertEquals(Long.valueOf(9L), store.getCurrentOrganizationId());
    }
}
