package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import app.host.DartSide;
import java.util.HashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the program's start: the messenger's links reach its screen in the environment the host names. */
@RunWith(RobolectricTestRunner.class)
public class MessengerComponentsTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();


    /**
     * The package manager reports COMPONENT_ENABLED_STATE_DEFAULT until a state is set, so the
     * ENABLED and DISABLED results below show the plug-in set each alias explicitly.
     */
    private static int state(Application app, String alias) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, alias));
    }

    @Test
    public void aliasesFollowTheHostsEnvironment() {
        Application app = RuntimeEnvironment.getApplication();
        DartSide dart = new DartSide(activities);
        Map<String, Object> session = new HashMap<>();
        session.put("apiKey", "k");
        session.put("environment", "PRODUCTION");
        dart.call(MessengerPlugin.CHANNEL, "setSession", session);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(app, "com.yandex.messaging.InviteLinkProdActivityAlias"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(app, "com.yandex.messaging.InviteLinkAlphaActivityAlias"));
        ResolveInfo link = app.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("messenger://chat/open?chat_id=0/0/c1")), 0);
        assertEquals("com.yandex.messaging.DeepLinkActivityAlias", link.activityInfo.name);
        assertEquals("com.yandex.messaging.activity.MessengerActivity", link.activityInfo.targetActivity);

        // Only environment changes; apiKey stays "k" from the first call.
        session.put("environment", "ALPHA");
        dart.call(MessengerPlugin.CHANNEL, "setSession", session);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(app, "com.yandex.messaging.InviteLinkProdActivityAlias"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(app, "com.yandex.messaging.InviteLinkAlphaActivityAlias"));
    }
}
