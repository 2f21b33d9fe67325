package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import com.yandex.messaging.action.MessagingAction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A screen of the app asks the launcher to open a chat: the messenger screen is started with it. */
@RunWith(RobolectricTestRunner.class)
public class MessagingActionLauncherTest {

    @Test
    public void launchStartsTheMessengerScreenWithTheAction() {
        Application app = RuntimeEnvironment.getApplication();
        MessagingAction open = new MessagingAction.OpenChat(ChatRequests.forUser("u-42"), "hi", null, null, null,
                false, false, null, false, null, false, null, false);

        MessagingActionLauncher.launchWithDefaults(new MessagingActionLauncher(new MessagingIntentFactory()),
                app, open, new LaunchSource("test"), true, true, 24, null);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.yandex.messaging.activity.MessengerActivity", started.getComponent().getClassName());
        // Not started from an activity: a new task; the defaults mask 24 drops clear and multi.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        assertEquals(open, MessagingAction.Companion.fromBundle(started.getExtras(), null));
    }
}
