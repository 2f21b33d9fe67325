package unnamed

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R
import com.yandex.messaging.views.WaveformView
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * M11 from the program's start: in the chat opened by the code's chat action, a voice message Bob
 * sends shows in the voice row with its waveform, and its play button plays the recording the chat
 * backend keeps (through the audio player plug-in), also when the rows are bound again while it loads or after another message moved the row, until its
 * pause button pauses it; a drag along the waveform moves it, and play goes on from there.
 */
@RunWith(RobolectricTestRunner::class)
class ChatVoiceMessageTest {
    @get:Rule
    val messenger = SignedInMessenger()

    @Test
    fun aVoiceMessageShowsInItsRowAndItsPlayButtonPlaysTheRecording() {
        val chats = messenger.chats
        messenger.awaitBootstrap(messenger.signIn())
        val bob = chats.registerUser("Bob")
        val view = messenger.openChat(ChatRequests.forUser(bob.guid))
        idleUntil(timeoutMs = 30_000) { view.findViewById<View>(R.id.messaging_ui_input_send)!!.isEnabled }
        val chatId = chats.chatsOf(bob.guid).single()
        val recording = ByteArray(2048) { (it * 7).toByte() }
        val fileInfo = mapOf("Id" to chats.upload(bob, chatId, "voice.ogg", recording), "Name" to "voice.ogg", "Size" to recording.size)
        val voice = mapOf("FileInfo" to fileInfo, "Duration" to 3000, "Waveform" to listOf(0, 50, 100))
        assertEquals(0, chats.call("client_message", bob, mapOf("Plain" to mapOf("ChatId" to chatId, "Voice" to voice)))["Status"])

        val timeline = view.findViewById<RecyclerView>(R.id.messaging_ui_timeline)!!
        idleUntil(timeoutMs = 30_000) { timeline.adapter!!.itemCount == 1 }
        timeline.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        timeline.layout(0, 0, 1080, 1920)
        val row = timeline.findViewHolderForAdapterPosition(0) as OtherVoiceMessageViewHolder
        // The loudest sample is drawn at full height.
        assertArrayEquals(byteArrayOf(0, 127, 255.toByte()), row.itemView.findViewById<WaveformView>(R.id.waveform)!!.waveform)

        // The media player's decoding of the file: a recording of 3 s.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        row.itemView.findViewById<View>(R.id.play_button)!!.performClick()
        // The chat shows its messages anew while the file loads (as on any change of them): the rows are recycled and bound again, the play goes on.
        timeline.adapter!!.notifyDataSetChanged()
        timeline.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        timeline.layout(0, 0, 1080, 1920)
        idleUntil(timeoutMs = 10_000) { timeline.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.pause_button)?.visibility == View.VISIBLE }
        val player = row.chatDependencies().player()
        assertTrue(player.isPlaying)
        assertArrayEquals(recording, File(player.track!!.uri().path!!).readBytes())

        // A message that comes meanwhile moves the row up: bound again, it still shows the recording playing.
        assertEquals(0, chats.call("client_message", bob, mapOf("Plain" to mapOf("ChatId" to chatId, "Text" to "Listen")))["Status"])
        idleUntil(timeoutMs = 30_000) { timeline.adapter!!.itemCount == 2 }
        timeline.layout(0, 0, 1080, 1920)
        val moved = timeline.findViewHolderForAdapterPosition(1) as OtherVoiceMessageViewHolder
        val movedPause = moved.itemView.findViewById<View>(R.id.pause_button)!!
        assertEquals(View.VISIBLE, movedPause.visibility)

        movedPause.performClick()
        assertFalse(player.isPlaying)
        assertEquals(View.VISIBLE, moved.itemView.findViewById<View>(R.id.play_button)!!.visibility)

        // A drag along the waveform to its middle moves the paused recording there; play goes on from it.
        val waveform = moved.itemView.findViewById<WaveformView>(R.id.waveform)!!
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
        val distance = (waveform.progress - 0.5f) * waveform.width
        waveform.onScroll(down, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, -distance, 0f, 0), distance, 0f)
        idleUntil { Math.abs(player.position - 1500) <= 2 }
        moved.itemView.findViewById<View>(R.id.play_button)!!.performClick()
        idleUntil { player.isPlaying }
        assertTrue(player.position >= 1498L)
    }
}
