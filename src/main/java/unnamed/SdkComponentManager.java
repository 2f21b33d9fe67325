/*
 * Turns the app's alias components on or off from the client's feature flags. Four aliases follow
 * boolean flags directly. The three invite-link aliases follow a single mode. Under
 * HANDLE_CURRENT_ENVIRONMENT only the alias matching the environment passed to applyEnvironment is
 * enabled. Each change goes through ComponentEnablerKt.trySetComponentEnabled, and a failed change
 * only logs a warning, so the remaining aliases are still processed.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class SdkComponentManager {
    public final Context context;
    public final PackageManager packageManager;
    /**
     * The flags object is read once at construction and queried again on every applyEnvironment
     * call.
     */
    public final FeatureFlags handlePolicy;

    public SdkComponentManager(Context context, ClientConfig configuration) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.context = context;
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "context.applicationContext.packageManager");
        this.packageManager = packageManager;
        handlePolicy = configuration.getFeatureFlags();
    }

    /**
     * Each call sets all seven aliases, so calling it again with another environment re-applies
     * the full state.
     */
    public final void applyEnvironment(MessengerEnvironment environment) {
        Intrinsics.checkNotNullParameter(environment, "environment");
        setAliasEnabled(ComponentAlias.CHAT_OPEN, handlePolicy.handlesChatOpen());
        setAliasEnabled(ComponentAlias.SHARE, handlePolicy.handlesShare());
        setAliasEnabled(ComponentAlias.DEEPLINK, handlePolicy.handlesDeeplinks());
        setAliasEnabled(ComponentAlias.CALLS, handlePolicy.handlesCalls());

        // Each invite link alias follows the configured handling mode.
        ComponentAlias alias = ComponentAlias.INVITE_LINK_PROD_TEAM;
        boolean enabled;
        switch (handlePolicy.getInviteLinkMode()) {
            case NOT_HANDLE:
                enabled = false;
                break;
            case HANDLE_ALL:
                enabled = true;
                break;
            case HANDLE_CURRENT_ENVIRONMENT:
                // Example: with PRODUCTION, this alias is disabled, the prod alias below is
                // enabled and the alpha alias is disabled.
                enabled = environment == MessengerEnvironment.PRODUCTION_TEAM;
                break;
            default:
                // Reached only by a mode outside the three listed.
                throw new NoWhenBranchMatchedException();
        }
        setAliasEnabled(alias, enabled);

        alias = ComponentAlias.INVITE_LINK_PROD;
        switch (handlePolicy.getInviteLinkMode()) {
            case NOT_HANDLE:
                enabled = false;
                break;
            case HANDLE_ALL:
                enabled = true;
                break;
            case HANDLE_CURRENT_ENVIRONMENT:
                enabled = environment == MessengerEnvironment.PRODUCTION;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        setAliasEnabled(alias, enabled);

        alias = ComponentAlias.INVITE_LINK_ALPHA;
        switch (handlePolicy.getInviteLinkMode()) {
            case NOT_HANDLE:
                enabled = false;
                break;
            case HANDLE_ALL:
                enabled = true;
                break;
            case HANDLE_CURRENT_ENVIRONMENT:
                enabled = environment == MessengerEnvironment.ALPHA;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        setAliasEnabled(alias, enabled);
    }

    /**
     * Debug messages are built only when DebugLog is enabled.
     */
    public final void setAliasEnabled(ComponentAlias alias, boolean enabled) {
        if (DebugLog.isEnabled()) DebugLog.debug("SdkComponentManager", "trying to set " + alias.getComponentClass() + " to " + (enabled ? "enabled" : "disabled"));
        // A false result, such as for an alias with no matching component, leads only to a warning
        // and never throws.
        if (!ComponentEnablerKt.trySetComponentEnabled(alias.toComponentName(context), context, enabled) && DebugLog.isEnabled()) {
            DebugLog.warn("SdkComponentManager", alias.getComponentClass() + " is not available");
        }
    }

    /**
     * Each constant names a component class. toComponentName pairs it with the package of the
     * given context.
     */
    public static enum ComponentAlias {
        CHAT_OPEN("com.yandex.messaging.ChatOpenAlias"),
        SHARE("com.yandex.messaging.ShareAlias"),
        INVITE_LINK_PROD_TEAM("com.yandex.messaging.InviteLinkProdTeamActivityAlias"),
        INVITE_LINK_PROD("com.yandex.messaging.InviteLinkProdActivityAlias"),
        INVITE_LINK_ALPHA("com.yandex.messaging.InviteLinkAlphaActivityAlias"),
        DEEPLINK("com.yandex.messaging.DeepLinkActivityAlias"),
        CALLS("com.yandex.messaging.CallActivityAlias");

        public final String componentClass;

        private ComponentAlias(String componentClass) {
            this.componentClass = componentClass;
        }

        public final ComponentName toComponentName(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new ComponentName(context, componentClass);
        }

        public final String getComponentClass() {
            return componentClass;
        }
    }
}
