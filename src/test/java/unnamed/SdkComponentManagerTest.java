/*
 * Checks which activity aliases a component manager enables in the package manager for a given
 * environment and invite-link mode. The state helper reads each alias's component setting back.
 * All managers in a test share the application's package manager, so a later call overwrites
 * states set earlier. With the current-environment mode, only the current environment's invite
 * alias is on; handle-all turns the invite aliases on regardless of environment, and not-handle
 * turns them off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The aliases set by one manager alone: the program's start (app.host.App) is not run here, since its messenger
 * profile, attached on a background thread just after the start, applies the profile's environment to the same
 * aliases (ProfileManager.replaceProfile) and could land between this test's calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkComponentManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the package manager's enabled setting for the alias's component, such as
     * COMPONENT_ENABLED_STATE_ENABLED.
     */
    private int state(SdkComponentManager.ComponentAlias alias) {
        return context.getPackageManager().getComponentEnabledSetting(alias.toComponentName(context));
    }

    @Test
    public void onlyTheInviteLinksOfTheCurrentEnvironmentAreHandled() {
        // This flag set leaves the share alias disabled and handles only the current environment's
        // invite link.
        FeatureFlags flags = new FeatureFlags(true, false, true, true, FeatureFlags.InviteLinkMode.HANDLE_CURRENT_ENVIRONMENT);
        SdkComponentManager manager = new SdkComponentManager(context, new ClientConfig("key", false, false, flags));

        // For ALPHA, the alpha invite alias is on and both production ones are off.
        manager.applyEnvironment(MessengerEnvironment.ALPHA);

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(SdkComponentManager.ComponentAlias.CHAT_OPEN));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(SdkComponentManager.ComponentAlias.SHARE));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(SdkComponentManager.ComponentAlias.INVITE_LINK_ALPHA));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(SdkComponentManager.ComponentAlias.INVITE_LINK_PROD));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(SdkComponentManager.ComponentAlias.INVITE_LINK_PROD_TEAM));

        // Switching to PRODUCTION_TEAM moves the one enabled invite alias from alpha to production
        // team.
        manager.applyEnvironment(MessengerEnvironment.PRODUCTION_TEAM);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(SdkComponentManager.ComponentAlias.INVITE_LINK_ALPHA));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(SdkComponentManager.ComponentAlias.INVITE_LINK_PROD_TEAM));
    }

    @Test
    public void handleAllAndNotHandleIgnoreTheEnvironment() {
        SdkComponentManager all = new SdkComponentManager(context, new ClientConfig("key", false, false,
                new FeatureFlags(true, true, true, true, FeatureFlags.InviteLinkMode.HANDLE_ALL)));
        // TESTING_TEAM still enables the production and alpha invite aliases, since handle-all
        // ignores the environment.
        all.applyEnvironment(MessengerEnvironment.TESTING_TEAM);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(SdkComponentManager.ComponentAlias.INVITE_LINK_PROD));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(SdkComponentManager.ComponentAlias.INVITE_LINK_ALPHA));

        SdkComponentManager none = new SdkComponentManager(context, new ClientConfig("key", false, false,
                new FeatureFlags(true, true, true, false, FeatureFlags.InviteLinkMode.NOT_HANDLE)));
        // This second manager writes the same aliases, so the production invite alias that the
        // first manager enabled is now disabled; this flag set also disables calls.
        none.applyEnvironment(MessengerEnvironment.PRODUCTION);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(SdkComponentManager.ComponentAlias.INVITE_LINK_PROD));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(SdkComponentManager.ComponentAlias.CALLS));
    }
}
