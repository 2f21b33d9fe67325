package unnamed;

/** What the messenger hands the div plug-in (PluginLoader.DivPluginLoader) when it is made. */
public interface DivApi {
}
