package unnamed;

import android.content.Context;

/** What the messenger hands the audio player plug-in (PluginLoader.AudioPlayerPluginLoader) when it is made. */
public interface AudioPlayerApi {
    Context getContext();
}
