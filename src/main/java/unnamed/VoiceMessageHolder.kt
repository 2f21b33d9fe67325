/*
 * Binds a voice message chat item: waveform, playback controls, optional recognized text and
 * attachments. bind either restores a saved ViewState or resets the text to collapsed, then
 * bindVoiceMessage uses the restoredFromState flag to keep a restored playlist or resolve a new
 * one. Expanding the text, resolving a playlist and each track change save a fresh ViewState.
 * onRecycle releases the controls and unbinds attachments.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yandex.messaging.internal.view.chat.ChatItemView
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.VoiceMessageData
import com.yandex.messaging.views.WaveformView

abstract class VoiceMessageHolder(itemView: View, dependencies: ChatDependencies) : ReplyMessageViewHolder(itemView, dependencies) {
  private val figuresController: PlaybackControls
  val recognizingGroup: ViewGroup
  private val recognizingView: View
  private val recognizedTextView: TextView
  private val recognizedTextController: ExpandableTextController
  private val waveformView: WaveformView
  private val attachmentPresenter: AttachmentPresenter
  /**
   * Set in bind before bindVoiceMessage reads it; true only when the saved ViewState carried a
   * playlist.
   */
  private var restoredFromState = false
  private val messageRefResolver: MessageRefResolver

  /**
   * State kept per item through saveState; the defaults mean no playlist and collapsed text.
   */
  private data class ViewState(
    var playlist: Playlist? = null,
    var textIsCollapsed: Boolean = true
  ) : ItemBinding.BindingState()

  init {
    messageRefResolver = dependencies.messageRefResolver()
    recognizingGroup = itemView.findViewById<ViewGroup>(R.id.recognizing_group)!!
    recognizingView = itemView.findViewById<View>(R.id.recognizing)!!
    recognizedTextView = itemView.findViewById<TextView>(R.id.recognized_text)!!
    recognizedTextController = ExpandableTextController(recognizedTextView)
    waveformView = itemView.findViewById<WaveformView>(R.id.waveform)!!
    figuresController = buildPlaybackControls(dependencies)
    attachmentPresenter = dependencies.attachmentPresenterFactory().create(itemView as ViewGroup, messageContainer)
    /**
     * A tap on collapsible, collapsed text expands it and saves that; any other tap goes to the
     * normal click handling.
     */
    recognizedTextView.setOnClickListener { view: View ->
      if (recognizedTextController.isCollapsible() && recognizedTextController.isCollapsed()) {
        recognizedTextController.expand()
        saveState(createViewState())
      } else {
        handleClick()
      }
    }
  }

  private fun buildPlaybackControls(dependencies: ChatDependencies): PlaybackControls {
    val player = dependencies.player()
    return PlaybackControls(
      player,
      itemView.findViewById<View>(R.id.play_button)!!,
      itemView.findViewById<View>(R.id.pause_button)!!,
      itemView.findViewById<View>(R.id.loading_button)!!,
      itemView.findViewById<WaveformView>(R.id.waveform)!!,
      itemView.findViewById<TextView>(R.id.duration)!!
    )
  }

  private fun setWaveform(waveform: ByteArray?) {
    // A missing or empty waveform is drawn as a single silent sample
    val data = waveform?.takeIf { it.isNotEmpty() } ?: ByteArray(1) { 0 }

    val normalized = WaveformProcessor.process(data)
    // Read once so the progress comes from one snapshot; e.g. position 3000 with duration 12000
    // gives progress 0.25.
    val progress = playbackState
    waveformView.updateState {
      it.setWaveform(normalized)
      // Progress is position over duration; a track not known yet (no length) is at the start.
      it.setProgress(if (progress.duration > 0) progress.position.toFloat() / progress.duration else 0f)
    }
  }

  override val replyContainer: View get() = messageContainer

  override val replyTopMargin: Int get() = 0

  override fun createBubbleDrawable(bubbles: BubbleStyles, isSelfAuthored: Boolean, isSecret: Boolean): Drawable? {
    return bubbles.getDrawable(isSelfAuthored, isSecret, false, false)
  }

  override fun onRecycle() {
    super.onRecycle()
    figuresController.release()
    attachmentPresenter.unbind()
  }

  private fun bindVoiceMessage(data: VoiceMessageData, ref: ServerMessageRef?) {
    setWaveform(data.waveform)
    // The recognized-text block is shown only for a recognized message with non-blank text; null
    // or blank text hides it as for an unrecognized message.
    if (data.wasRecognized) {
      val text = data.recognizedText
      if (text != null && text.isNotBlank()) {
        showRecognizedText(text)
      } else {
        hideGroup(recognizingGroup)
      }
    } else {
      hideGroup(recognizingGroup)
    }

    val fileId = data.fileId
    // Playback is wired only when the message has both a file id and a server reference.
    if (fileId != null && ref != null) {
      // A restored playlist is kept; otherwise one is resolved from the reference and saved at
      // once.
      if (!restoredFromState) {
        figuresController.setPlaylist(messageRefResolver.resolve(ref))
        saveState(createViewState())
      }
      // Registered on every bind, restores included, so each track change refreshes the saved
      // state.
      figuresController.setOnTrackChangedListener {
        saveState(createViewState())
      }
    }
  }

  private fun restoreViewState(state: ViewState) {
    recognizedTextController.setCollapsed(state.textIsCollapsed)
    // When no playlist was saved, only the collapse flag is restored.
    val playlist = state.playlist ?: return
    figuresController.setPlaylist(playlist)
  }

  val playbackState: PlaybackProgress
    get() = figuresController.currentTrack()

  val playlist: Playlist?
    get() = figuresController.getPlaylist()

  private fun createViewState(): ViewState {
    return ViewState(playlist, recognizedTextController.isCollapsed())
  }

  override fun bind(cursor: MessageCursor, state: ItemBinding.BindingState) {
    super.bind(cursor, state)
    // The cast throws if the cursor holds other message data, so this holder must only be bound to
    // voice messages.
    val data = cursor.messageData as VoiceMessageData
    (itemView as ChatItemView).setTextController(recognizedTextController)

    // Reset before each bind so a flag from an earlier item cannot carry over.
    restoredFromState = false
    if (state is ViewState) {
      restoreViewState(state)
      // A state without a playlist restores the text flag but still lets bindVoiceMessage resolve
      // a playlist.
      restoredFromState = state.playlist != null
    } else {
      recognizedTextController.setCollapsed(true)
    }
    bindVoiceMessage(data, cursor.serverMessageRef)
    attachmentPresenter.bind(chatId(), cursor)
  }

  fun isSelectable(): Boolean {
    return true
  }

  private fun hideGroup(group: ViewGroup) {
    group.visibility = View.GONE
  }

  private fun showRecognizedText(text: String) {
    recognizingGroup.visibility = View.VISIBLE
    recognizedTextView.visibility = View.VISIBLE
    // The recognizing indicator is hidden once the text is shown.
    recognizingView.visibility = View.GONE
    recognizedTextController.setText(text)
  }

  fun isAvatarHidden(): Boolean {
    return false
  }
}
