package unnamed;

/** The shortcut plug-in's API (PluginLoader.ShortcutPluginLoader). */
public interface Shortcut {
}
