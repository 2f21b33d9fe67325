package unnamed;

/** The div plug-in's API (PluginLoader.DivPluginLoader). */
public interface Div {
}
