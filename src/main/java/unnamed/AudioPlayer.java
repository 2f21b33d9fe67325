package unnamed;

/** The audio player plug-in's API (PluginLoader.AudioPlayerPluginLoader). */
public interface AudioPlayer {
}
