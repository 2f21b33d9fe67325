package unnamed;

/** The video player plug-in's API (PluginLoader.VideoPlayerPluginLoader). */
public interface VideoPlayerController {
}
