package unnamed;

/** The call media plug-in's API (PluginLoader.CallMediaSessionPluginLoader); CallManagerFactory takes it as its ClientFactory3. */
public interface CallMediaSessionApi {
}
