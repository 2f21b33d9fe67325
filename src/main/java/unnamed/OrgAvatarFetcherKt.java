package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Whether a storage write records the operations its message writes make (OperationChain, for the
 * open timelines to apply), by the messenger's experiment config.
 */
public final class OrgAvatarFetcherKt {
    /** On unless the config turns it off. */
    public static final Setting2 TRACK_OPERATIONS = new Setting2("messenger_timeline_operations", "true");

    private OrgAvatarFetcherKt() {
    }

    public static boolean shouldTrackOperations(ChatStorage experimentConfig) {
        Intrinsics.checkNotNullParameter(experimentConfig, "experimentConfig");
        return Boolean.parseBoolean(experimentConfig.getString(TRACK_OPERATIONS));
    }
}
