/*
 * Plays a short sound once through a SoundPool limited to one stream. The constructor builds the
 * pool and a main-thread handler, then loadSound registers the load listener before starting the
 * load, so the listener is in place when loading completes. The static playSuccess and playError
 * go through the Companion, which builds a player from the application context and keeps no
 * reference to it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

public final class SoundPoolPlayer {
    public final SoundPool soundPool;
    /**
     * Handler on the main looper that schedules the pool's release after playback starts.
     */
    public final Handler mainHandler;

    // Plays the sound once loaded and releases the pool two seconds later.
    private void registerPlayOnLoad() {
        // Must run on the UI thread, and since the constructor calls loadSound, players must be
        // created on that thread too.
        ThreadUtils.assertUiThread();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            pool.play(sampleId, 0.2f, 0.2f, 0, 0, 1.0f);
            mainHandler.postDelayed(() -> pool.release(), 2000L);
        });
    }

    public final void loadSound(Context context, int soundId) {
        registerPlayOnLoad();
        soundPool.load(context, soundId, 0);
    }

    public static final class Companion {
        public Companion() {}

        public final void playSuccessSound(Context context) {
            Context applicationContext = context.getApplicationContext();
            new SoundPoolPlayer(applicationContext, SoundResources.SUCCESS);
        }

        public final void playErrorSound(Context context) {
            Context applicationContext = context.getApplicationContext();
            new SoundPoolPlayer(applicationContext, SoundResources.ERROR);
        }
    }

    public static final Companion companion = new Companion();

    public SoundPoolPlayer(Context context, int soundId) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.soundPool = new SoundPool.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_VOICE_CALL)
                .build())
                .setMaxStreams(1)
                .build();
        loadSound(context, soundId);
    }

    public static final void playSuccess(Context context) {
        companion.playSuccessSound(context);
    }

    public static final void playError(Context context) {
        companion.playErrorSound(context);
    }
}
