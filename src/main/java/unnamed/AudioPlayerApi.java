package unnamed;

/** What the messenger hands the audio player plug-in (PluginLoader.AudioPlayerPluginLoader) when it is made. */
public interface AudioPlayerApi {
}
