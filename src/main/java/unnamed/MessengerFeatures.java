/*
 * Decides whether features are available from the Android version, experiment config checks and
 * plugin presence. Both call checks read the same calls-mode enum and differ only in which modes
 * they accept.
 */
package unnamed;

public final class MessengerFeatures {
    public final Plugins plugins;
    public final ChatStorage experimentConfig;

    public MessengerFeatures(Plugins plugins, ChatStorage experimentConfig) {
        Intrinsics.checkNotNullParameter(plugins, "plugins");
        Intrinsics.checkNotNullParameter(experimentConfig, "experimentConfig");
        this.plugins = plugins;
        this.experimentConfig = experimentConfig;
    }

    public final boolean isMessengerEnabled() {
        // Short-circuits left to right, so the plugin lookup runs only on Android 6 or later with
        // the feature both allowed and enabled.
        if (VersionChecker.INSTANCE.isAtLeast(VersionLevel.ANDROID_6) &&
                ExperimentChecks.isFeatureAllowed(this.experimentConfig) &&
                ExperimentChecks.isFeatureEnabled(this.experimentConfig)) {
            Plugins plugins = this.plugins;
            PluginLoader.TelemostPluginLoader loader =
                    PluginLoader.TelemostPluginLoader.instance;
            if (plugins.has(loader)) return true;
        }
        return false;
    }

    public final boolean isEnabledOrIncoming(MessengerFeatureFlags.CallsMode mode) {
        switch (mode) {
            case ENABLED:
            case INCOMING_ONLY:
                return true;
            case DISABLED:
                return false;
        }

        // Reached only for a constant other than the three listed.
        throw new NoWhenBranchMatchedException();
    }

    public final boolean isCallsEnabled() {
        // Must yield a non-null CallsMode, or the check or the cast below throws.
        Enum callsModeEnum = this.experimentConfig.getEnum(MessengerFeatureFlags.messengerCalls);

        Intrinsics.checkNotNullExpressionValue(callsModeEnum,
                "experimentConfig.getEnum….MESSENGER_CALLS_ENABLED)");

        MessengerFeatureFlags.CallsMode callsMode =
                (MessengerFeatureFlags.CallsMode)callsModeEnum;

        // Only ENABLED passes here. With the plugin available on Android 6, INCOMING_ONLY makes
        // this false but makes isCallsAvailable true.
        return PluginLoader.CallMediaSessionPluginLoader.instance.isAvailable()
                && VersionChecker.INSTANCE.isAtLeast(VersionLevel.ANDROID_6)
                && callsMode == MessengerFeatureFlags.CallsMode.ENABLED;
    }

    public final boolean isCallsAvailable() {
        Enum callsModeEnum = this.experimentConfig.getEnum(MessengerFeatureFlags.messengerCalls);

        Intrinsics.checkNotNullExpressionValue(callsModeEnum,
                "experimentConfig.getEnum….MESSENGER_CALLS_ENABLED)");

        MessengerFeatureFlags.CallsMode callsMode =
                (MessengerFeatureFlags.CallsMode)callsModeEnum;

        // Accepts ENABLED and INCOMING_ONLY and rejects DISABLED, through isEnabledOrIncoming.
        return PluginLoader.CallMediaSessionPluginLoader.instance.isAvailable()
                && VersionChecker.INSTANCE.isAtLeast(VersionLevel.ANDROID_6)
                && isEnabledOrIncoming(callsMode);
    }
}
