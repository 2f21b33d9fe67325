package unnamed;

/**
 * What the messenger hands the meetings plug-in when it is made (PluginLoader.TelemostPluginLoader); its builder
 * is run only when the plug-in is loaded (DepsBuilderFunction).
 */
public interface TelemostPluginDependencies {
    interface Builder {
        TelemostPluginDependencies build();
    }
}
