package unnamed;

import android.app.Activity;

/** Plays a video of a chat's message. */
public interface VideoPlayerController {
    void play(Activity activity, VideoRequest request, Intention source);
}
