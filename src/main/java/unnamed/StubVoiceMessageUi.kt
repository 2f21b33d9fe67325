/*
 * Looks up the stub voice row's views once, when the object is built, and converts its fixed dp
 * sizes to pixels, so holders of this Ui read ready fields instead of searching the view tree
 * again. The companion's inflate is how callers get an instance from a layout id.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.yandex.messaging.views.WaveformView

/**
 * The views of a voice message's row shown without the audio player (the stub voice rows), found in
 * the row [root] inflated from one of their layouts.
 */
internal class StubVoiceMessageUi(override val root: ViewGroup) : BaseStubVoiceMessageViewHolder.Ui {
    /**
     * Each lookup ends in !!, so a layout given to inflate that lacks any of these ids fails here
     * with a NullPointerException, at construction rather than at first use.
     */
    override val contentView: View = root.findViewById<View>(R.id.stub_voice_content)!!
    override val container: ViewGroup = root.findViewById<ViewGroup>(R.id.recognizing_group)!!
    override val stubView: View = root.findViewById<View>(R.id.recognizing)!!
    override val fileButton: ImageButton = root.findViewById<ImageButton>(R.id.dialog_file_button)!!
    override val fileSizeView: TextView = root.findViewById<TextView>(R.id.recognized_text)!!
    override val waveformView: WaveformView = root.findViewById<WaveformView>(R.id.waveform)!!
    /**
     * The pixel sizes are computed once per instance from the dp constants in the companion.
     */
    override val bubbleWidth: Int = DimenUtils.dpToPx(BUBBLE_WIDTH_DP)
    override val bubbleHeight: Int = DimenUtils.dpToPx(BUBBLE_HEIGHT_DP)
    override val iconSize: Int = DimenUtils.dpToPx(ICON_SIZE_DP)

    companion object {
        private const val BUBBLE_WIDTH_DP = 240
        private const val BUBBLE_HEIGHT_DP = 24
        private const val ICON_SIZE_DP = 40

        // The inflated view is cast to ViewGroup, so the layout's root must be a ViewGroup or this
        // cast throws ClassCastException before any lookup runs.
        fun inflate(dependencies: ChatDependencies, layout: Int): StubVoiceMessageUi =
            StubVoiceMessageUi(ViewInflater.inflate(dependencies.container, layout) as ViewGroup)
    }
}
