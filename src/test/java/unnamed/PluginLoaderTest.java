/*
 * Checks the messenger's plug-in loaders. The attachments loader reports itself available and
 * builds an AttachmentsPlugin from dependencies that only supply the activity. It then drives a
 * pick: the chooser it starts wraps an image GET_CONTENT intent, a RESULT_OK with data gives a
 * single selection of that Uri, and a cancel gives Cancelled. A loader for a plug-in that is not
 * shipped reports unavailable and creates nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.yandex.messaging.attachments.AttachmentsPlugin;
import kotlin.Unit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The messenger's plug-ins: the one the app ships is found and works; the others are missing. */
@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void theAttachmentsPluginIsFoundAndPicksAnImageForItsActivity() {
        Activity activity = activities.build(Activity.class).setup().get();
        PluginLoader.AttachmentsPluginLoader loader = PluginLoader.AttachmentsPluginLoader.instance;
        assertTrue(loader.isAvailable());
        // The outer lambda supplies the dependencies; the inner one is an ActivityComponent2 whose
        // one method returns the test's activity.
        AttachmentsApi attachments = loader.createPlugin(() -> (ActivityComponent2) () -> activity);
        assertTrue(attachments instanceof AttachmentsPlugin);

        // The plug-in hands its intent and request code to this callback, which starts it for a
        // result on the activity.
        attachments.showAttachmentsChooser(new AttachmentsShowData(MediaFilter.IMAGES, false, 0), (intent, requestCode) -> {
            activity.startActivityForResult(intent, requestCode);
            return Unit.INSTANCE;
        });
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The intent started is a wrapper that carries the pick intent in EXTRA_INTENT.
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri image = Uri.parse("content://media/external/images/media/7");
        AttachmentsResult picked = attachments.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, ((AttachmentsResult.SingleSelection) picked).getUri());
        assertEquals(AttachmentsResult.Cancelled.INSTANCE, attachments.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null));
    }

    @Test
    public void aPluginTheAppDoesNotShipIsUnavailableAndMakesNothing() {
        assertFalse(PluginLoader.TelemostPluginLoader.instance.isAvailable());
        assertNull(PluginLoader.TelemostPluginLoader.instance.createPlugin(() -> new TelemostPluginDependencies() { }));
    }
}
