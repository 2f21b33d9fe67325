package unnamed;

/** What the messenger hands the shortcut plug-in (PluginLoader.ShortcutPluginLoader) when it is made. */
public interface ShortcutApi {
}
