package unnamed;

import android.app.Activity;

/** The video player plug-in's API (PluginLoader.VideoPlayerPluginLoader): plays a video of a chat's message. */
public interface VideoPlayerController {
    void play(Activity activity, VideoRequest request, Intention source);
}
