/*
 * Drives an audio player through a playlist while keeping one playback listener per track,
 * per-track download subscriptions and one message subscription for the voice message being
 * played. playPlaylist swaps the playlist on the main dispatcher and calls playCurrentTrack, which
 * plays loaded tracks at once and loads the rest first. pause and resume detach and reattach the
 * player listener and flip a flag that stops a pending load from starting playback. release closes
 * every subscription and cancels the scope. The maps are plain mutable maps with no locking.
 */
package unnamed

import android.net.Uri
import com.yandex.messaging.internal.entities.MessageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PlayerHolder constructor(
    private val messageChangesObservable: MessageChangesObservable,
    private val fileProgressObservable: FileManager,
    private val audioPlayer: AudioPlayer,
    private val audioFocusManager: AudioFocusManager
) {
    /**
     * One listener per track: subscribing again for the same track replaces the earlier listener,
     * and cancelling either subscription removes the entry.
     */
    private val playbackListeners = mutableMapOf<AudioTrack, PlaybackListener>()
    private var messageSubscription: Subscription? = null
    /**
     * isDownloading reports a track while its key is here; only a FINISHED status and release
     * remove keys, closing alone does not.
     */
    private val downloadSubscriptions = mutableMapOf<AudioTrack, Subscription>()
    private var playlist: Playlist = Playlist.empty()

    interface PlaybackListener {
        fun onProgress(progress: Int)
        fun onStart()
        fun onFinish()
    }

    inner class PlayerEventListener : AudioPlayer.Listener {
    }

    private val playerListener = PlayerEventListener()

    /**
     * SupervisorJob keeps a failure in one playPlaylist launch from cancelling the scope for later
     * launches.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Read by the load callback in playCurrentTrack, so a load that finishes after pause does not
     * start playback.
     */
    private var active = true

    /**
     * The value the controller passes is used both as the seek target for the current track and as
     * the progress reported to that track's listener.
     */
    private var volumeController = VolumeController {voiceMessageDurationAfterChatClosedMs ->
        currentTrack()?.seekTo(voiceMessageDurationAfterChatClosedMs.toLong())
        getCurrentPlaybackListener()?.onProgress(voiceMessageDurationAfterChatClosedMs)
    }

    fun currentTrack() = playlist.current()

    fun getCurrentPlaybackListener(): PlaybackListener ? {
        return currentTrack()?.let { audioFile -> playbackListeners[audioFile] }
    }

    fun pause() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause()
        }
        // The listener is removed even when nothing was playing, so pause also stops player events
        // reaching this holder until resume.
        audioPlayer.removeListener(playerListener)
        active = false
    }

    fun resume() {
        audioPlayer.addListener(playerListener)
        active = true
    }

    fun cancelDownload(item: AudioTrack) {
        downloadSubscriptions[item]?.close()
    }

    fun isDownloading(item: AudioTrack) = downloadSubscriptions.keys.contains(item)

    fun isPlaying() = audioPlayer.isPlaying()

    fun isTrackPlaying(item: AudioTrack) = isPlaying() && currentTrack() == item

    fun pausePlayback() = audioPlayer.pause()

    inner class PlaybackSubscription constructor(
        val track: AudioTrack,
        playbackListener: PlaybackListener
    ) : Cancellable {
        init {
            playbackListeners[track] = playbackListener
        }

        override fun cancel() {
            playbackListeners.remove(track)
        }
    }

    fun release() {
        UnitValue
        if (DebugLog.isEnabled()) {
            DebugLog.debug("PlayerHolder", "release()")
        }

        audioPlayer.removeListener(playerListener)
        playbackListeners.clear()
        downloadSubscriptions.values.forEach(Subscription::close)
        downloadSubscriptions.clear()
        messageSubscription?.close()
        messageSubscription = null
        playlist.reset()
        scope.coroutineContext.cancel()
    }

    fun seek(fraction: Float) {
        // fraction scales the track's duration: with a duration of 8000, a fraction of 0.25 seeks
        // to 2000.
        currentTrack()?.apply {
            seekTo((this.duration() * fraction).toLong())
        }
    }

    fun subscribeToTrack(playbackListener: PlaybackListener, track: AudioTrack) : Cancellable =
        PlaybackSubscription(track, playbackListener)

    fun startDownload(item: AudioTrack) {
        // Only these two track types carry a file id; any other track reaches the early return
        // below without subscribing.
        val fileId =
            if (item is VoiceMessageItem) item.getFileId()
            else if(item is DownloadableTrack) item.getFileId()
            else null

        val fileListener =
            object : FileManager.FileListener {
                override fun onStatusChanged(status: FileManager.FileListener.Status) {
                    // On FINISHED the track stops counting as downloading and its listener, if
                    // any, receives onFinish.
                    if (status === FileManager.FileListener.Status.FINISHED) {
                        downloadSubscriptions.remove(item)
                        playbackListeners[item]?.onFinish()
                    }
                }

                override fun onProgress(n: Long, j2: Long) {
                }
            }
        // The listener object is built first but is never registered when there is no file id.
        fileId ?: return
        val subscription = fileProgressObservable.listenProgress(fileId, fileListener)
        downloadSubscriptions[item] = subscription
    }

    fun startMessageSubscription(item: VoiceMessageItem) {
        val chatId = item.getChatId() ?: return
        val messageRef = item.getServerMessageRef() ?: return

        val listener =
            object : MessageChangesObservable.Listener {
                override fun onMessageChanged(data: MessageData, authorGuid: String) {}

                // Removal of the message pauses playback only if this item is the one currently
                // playing.
                override fun onMessageRemoved() {
                    if (isTrackPlaying(item)) {
                        pausePlayback()
                    }
                }
            }

        val key: ChatKey = ChatKeys.fromId(chatId)
        // The earlier subscription is closed first, so at most one message is watched at a time.
        messageSubscription?.close()
        messageSubscription = messageChangesObservable.subscribe(key, messageRef, listener)
    }

    fun playCurrentTrack() {
        val currentTrack = currentTrack()

        if (currentTrack == null) {
            UnitValue
            if (DebugLog.isEnabled()) {
                DebugLog.debug("PlayerHolder", "Attempt to play empty playlist")
            }
            return
        }

        if (currentTrack is VoiceMessageItem) {
            startMessageSubscription(currentTrack)
        }

        // Unloaded tracks notify their listener with onStart before loading, and playback begins
        // in the load callback only if the holder is still active.
        if (currentTrack.isLoaded()) {
            audioPlayer.play(currentTrack)
        } else {
            getCurrentPlaybackListener()?.onStart()
            currentTrack.load { uri: Uri ->
                if (active) {
                    audioPlayer.play(currentTrack)
                    currentTrack.onPlayStarted()
                }
            }
        }
    }

    /**
     * The old playback is paused and the new playlist prepared and reset before it replaces the
     * field, so playCurrentTrack only sees a prepared playlist.
     */
    fun playPlaylist(playlist: Playlist): Job = scope.launch {
        if (isPlaying()) {
            pausePlayback()
        }
        playlist.prepare()
        playlist.reset()
        this@PlayerHolder.playlist = playlist
        playCurrentTrack()
    }
}
