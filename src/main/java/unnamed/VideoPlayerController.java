package unnamed;

import android.app.Activity;

/** Plays a video of a chat's message: the video player plug-in's API (PluginLoader.VideoPlayerPluginLoader). */
public interface VideoPlayerController {
    void play(Activity activity, VideoRequest request, Intention source);
}
