package unnamed

import android.view.View
import android.widget.TextView
import com.yandex.messaging.views.WaveformView
import java.util.Locale

/**
 * The playback buttons of a voice message's row over the timeline's [player]: the play button
 * loads the playlist's current track ([loading] shows meanwhile) and plays it, the pause button
 * pauses it, a drag along [waveform] moves it; while the player has the track, [waveform] shows how far it played and [duration]
 * the time played of its length.
 */
class PlaybackControls(
    private val player: AudioPlayer,
    private val play: View,
    private val pause: View,
    private val loading: View,
    private val waveform: WaveformView,
    private val duration: TextView,
) : AudioPlayer.Listener {
    private var playlist: Playlist? = null
    private var loadingTrack: AudioTrack? = null
    private var onTrackChanged: () -> Unit = {}

    init {
        play.setOnClickListener { playCurrent() }
        pause.setOnClickListener { player.pause() }
        // A drag along the waveform moves the player's track to that share of its length (PlayerHolder.seek).
        waveform.setOnProgressChanged { fraction ->
            val track = playlist?.current()
            if (track != null && player.track === track) player.seekTo((player.duration * fraction).toLong())
        }
        show()
    }

    fun setPlaylist(playlist: Playlist) {
        // A row recycled (released) and bound again follows the player again.
        if (this.playlist == null) player.addListener(this)
        this.playlist = playlist
        // Bound again to the same track (the row's saved playlist), a play tapped before goes on when its file comes.
        if (playlist.current() !== loadingTrack) loadingTrack = null
        show()
    }

    fun getPlaylist(): Playlist? = playlist

    fun setOnTrackChangedListener(listener: () -> Unit) {
        onTrackChanged = listener
    }

    /** How far the playlist's track has played: the player's progress while it has the track. */
    fun currentTrack(): PlaybackProgress {
        val track = playlist?.current() ?: return PlaybackProgress(0, 0)
        return if (player.track === track) PlaybackProgress(player.position, player.duration) else PlaybackProgress(0, track.duration())
    }

    fun release() {
        player.removeListener(this)
        playlist = null
    }

    override fun onPlaybackChanged() {
        show()
    }

    private fun playCurrent() {
        val track = playlist?.current() ?: return
        loadingTrack = track
        show()
        track.load { uri ->
            // Another playlist set meanwhile (the row was bound to another message) plays nothing.
            if (loadingTrack === track) {
                loadingTrack = null
                if (uri != null) {
                    player.play(track)
                    onTrackChanged()
                } else {
                    // The file can't be had: the play button is back for another try.
                    show()
                }
            }
        }
    }

    private fun show() {
        val track = playlist?.current()
        val playing = track != null && player.track === track && player.isPlaying
        val isLoading = !playing && track != null && loadingTrack === track
        play.visibility = if (!playing && !isLoading) View.VISIBLE else View.GONE
        pause.visibility = if (playing) View.VISIBLE else View.GONE
        loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        val progress = currentTrack()
        if (progress.duration > 0) {
            waveform.setProgress(progress.position.toFloat() / progress.duration)
        }
        duration.text = time(if (player.track === track) progress.position else progress.duration)
    }

    private fun time(ms: Long): String {
        val seconds = ms / 1000
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }
}
