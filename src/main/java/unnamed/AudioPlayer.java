package unnamed;

/**
 * The audio player plug-in's API (PluginLoader.AudioPlayerPluginLoader): plays one track at a time
 * (the track is loaded by its player first) and tells its listeners of each change of the playback
 * and, while playing, of its progress.
 */
public interface AudioPlayer {
    /** Plays the loaded [track] from its start, or on from where it was paused; the one playing before stops. */
    void play(AudioTrack track);

    void pause();

    /** Moves the track played last to [positionMs], playing or paused. */
    void seekTo(long positionMs);

    boolean isPlaying();

    /** The track played last, or null. */
    AudioTrack getTrack();

    /** The position in the track played last, in milliseconds. */
    long getPosition();

    /** The length of the track played last, in milliseconds. */
    long getDuration();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    /** Stops and frees the playback; the player plays nothing after it. */
    void release();

    interface Listener {
        void onPlaybackChanged();
    }
}
