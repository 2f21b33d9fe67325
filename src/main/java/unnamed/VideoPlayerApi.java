package unnamed;

/** What the messenger hands the video player plug-in (PluginLoader.VideoPlayerPluginLoader) when it is made. */
public interface VideoPlayerApi {
}
