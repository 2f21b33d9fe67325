/*
 * Holds fixed sets of channel and SDK names, a logger, and a cache of version maps keyed by
 * channel.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PlayCoreVersions {
    public static final Set appUpdateChannels;
    public static final oyg logger;
    public static final Set nativeSdks;
    public static final Map versionCache;

    static {
        appUpdateChannels = new HashSet<>(Arrays.asList(new String[]{"app_update", "review"}));
        nativeSdks = new HashSet<>(Arrays.asList(new String[]{"native", "unity"}));
        versionCache = new HashMap<>();
        logger = new oyg("PlayCoreVersion");
    }

    /**
     * Synchronized, so concurrent first calls create the "app_update" entry only once. Every call
     * returns that same stored map, whatever channel is given; it holds "java" mapped to 11004,
     * and changes a caller makes to it persist.
     */
    public static synchronized Map get(String channel) {
        Map cache = PlayCoreVersions.versionCache;
        if (!cache.containsKey("app_update")) {
            Map versions = new HashMap<>();
            versions.put("java", 11004);
            cache.put("app_update", versions);
        }
        return (Map) cache.get("app_update");
    }
}
