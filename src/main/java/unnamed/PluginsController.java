package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which of the messenger's optional plug-ins the app has (MessageListAdapter asks it for the audio
 * player's before it picks the voice rows). A plug-in is enabled when its loader can make it; the
 * answer is kept per loader, since asking the loader makes an instance each time.
 */
public final class PluginsController {
    private final Map<PluginLoader<?, ?, ?>, Boolean> enabled = new ConcurrentHashMap<>();

    public boolean isEnabled(PluginLoader<?, ?, ?> loader) {
        return enabled.computeIfAbsent(loader, PluginLoader::isAvailable);
    }
}
