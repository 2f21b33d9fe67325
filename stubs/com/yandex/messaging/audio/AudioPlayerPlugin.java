/*
 * Stand-in for the messenger's audio player plug-in (an optional module, absent from the
 * program): a plain player on Android's MediaPlayer with the members the code calls. It plays the
 * file of a loaded track, reports its changes to its listeners on the main thread and, while it
 * plays, its progress every PROGRESS_MS.
 */
package com.yandex.messaging.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import unnamed.AudioPlayer;
import unnamed.AudioPlayerApi;
import unnamed.AudioTrack;
import unnamed.Plugin;

public class AudioPlayerPlugin implements Plugin<AudioPlayerApi>, AudioPlayer {
    private static final long PROGRESS_MS = 200;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private final Runnable progress = this::onProgress;
    private Context context;
    private MediaPlayer media;
    private AudioTrack track;

    @Override
    public void init(AudioPlayerApi dependencies) {
        context = dependencies.getContext();
    }

    @Override
    public void play(AudioTrack track) {
        if (media != null && track == this.track) {
            media.start();
            notifyChanged();
            return;
        }
        stop();
        this.track = track;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, track.uri());
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            notifyChanged();
            return;
        }
        player.setOnCompletionListener(done -> notifyChanged());
        media = player;
        player.start();
        notifyChanged();
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            media.pause();
        }
        notifyChanged();
    }

    @Override
    public void seekTo(long positionMs) {
        if (media != null) {
            media.seekTo((int) positionMs);
        }
        notifyChanged();
    }

    @Override
    public boolean isPlaying() {
        return media != null && media.isPlaying();
    }

    @Override
    public AudioTrack getTrack() {
        return track;
    }

    @Override
    public long getPosition() {
        return media != null ? media.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return media != null ? media.getDuration() : 0;
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void release() {
        stop();
        track = null;
        listeners.clear();
    }

    private void stop() {
        main.removeCallbacks(progress);
        if (media != null) {
            media.release();
            media = null;
        }
    }

    private void onProgress() {
        notifyChanged();
    }

    private void notifyChanged() {
        main.removeCallbacks(progress);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackChanged();
        }
        if (isPlaying()) {
            main.postDelayed(progress, PROGRESS_MS);
        }
    }
}
