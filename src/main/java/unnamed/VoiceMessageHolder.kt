package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yandex.messaging.internal.ServerMessageRef
import com.yandex.messaging.internal.entities.VoiceMessageData
import com.yandex.messaging.views.WaveformView

/**
 * Binds a voice message bubble: waveform, playback controls and recognized text. The playlist and
 * the collapse state go into the binding state, so a rebound item restores them.
 */
abstract class VoiceMessageHolder(itemView: View, dependencies: ChatDependencies) : ReplyMessageViewHolder(itemView, dependencies) {
  private val figuresController: PlaybackControls
  val recognizingGroup: ViewGroup
  private val recognizingView: View
  private val recognizedTextView: TextView
  private val recognizedTextController: RecognizedTextController
  private val waveformView: WaveformView
  private val attachmentPresenter: AttachmentPresenter
  private var restoredFromState = false
  private val messageRefResolver: MessageRefResolver

  private data class ViewState(
    var playlist: Playlist? = null,
    var textIsCollapsed: Boolean = true
  ) : ItemBinding.BindingState()

  init {
    messageRefResolver = dependencies.messageRefResolver()
    recognizingGroup = itemView.findViewById(R.id.recognizing_group)
    recognizingView = itemView.findViewById(R.id.recognizing)
    recognizedTextView = itemView.findViewById(R.id.recognized_text)
    recognizedTextController = RecognizedTextController(recognizedTextView)
    waveformView = itemView.findViewById(R.id.waveform)
    figuresController = buildPlaybackControls(dependencies)
    attachmentPresenter = dependencies.attachmentPresenterFactory().create(itemView as ViewGroup, getMessageContainer())
    recognizedTextView.setOnClickListener { view: View ->
      if (recognizedTextController.isExpandable() && recognizedTextController.isCollapsed()) {
        recognizedTextController.toggle()
        setBindingState(createViewState())
      } else {
        bindState()
      }
    }
  }

  private fun buildPlaybackControls(dependencies: ChatDependencies): PlaybackControls {
    val player = dependencies.player()
    return PlaybackControls(
      player,
      itemView.findViewById(R.id.play_button),
      itemView.findViewById(R.id.pause_button),
      itemView.findViewById(R.id.loading_button),
      itemView.findViewById(R.id.waveform),
      itemView.findViewById(R.id.duration)
    )
  }

  private fun setWaveform(waveform: ByteArray?) {
    // A missing or empty waveform is drawn as a single silent sample
    val data = waveform?.takeIf { it.isNotEmpty() } ?: ByteArray(1) { 0 }

    val normalized = WaveformNormalizer.normalize(data)
    waveformView.batchUpdate {
      setWaveform2(normalized)
      // Progress is position over duration. A zero duration makes the float division give NaN or
      // infinity rather than throw.
      setProgress2(
        playbackState.position.toFloat() / playbackState.duration
      ) }
  }

  override fun createBubbleDrawable(bubbles: ShapeDrawableFactory, isFirstInGroup: Boolean, isLastInGroup: Boolean): Drawable {
    return bubbles.drawWithDefaults(isFirstInGroup, isLastInGroup, isOutgoing(), attachmentPresenter.hasContent())
  }

  override fun onRecycle() {
    super.onRecycle()
    figuresController.release()
    attachmentPresenter.unbind()
  }

  override fun isPlaybackActive(): Boolean {
    return attachmentPresenter.isActive()
  }

  private fun bindVoiceMessage(data: VoiceMessageData, ref: ServerMessageRef?) {
    setWaveform(data.waveform)
    // Text is shown only when recognition finished and produced non-blank text. Otherwise the
    // whole group is hidden.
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
    if (fileId != null && ref != null) {
      // A restored bind already set the saved playlist in restoreViewState. Setting it again here
      // would replace it.
      if (!restoredFromState) {
        figuresController.setPlaylist(messageRefResolver.resolve(ref))
        setBindingState(createViewState())
      }
      // Every track change re-saves the state, so the current track survives rebinding.
      figuresController.setOnTrackChangedListener {
        setBindingState(createViewState())
      }
    }
  }

  private fun restoreViewState(state: ViewState) {
    recognizedTextController.setCollapsed(state.textIsCollapsed)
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
    val data = cursor.messageData as VoiceMessageData
    (containerView as ChatItemView).setRecognizedTextController(recognizedTextController)

    // The holder is reused across messages, so the flag is reset on each bind. It must be set
    // before bindVoiceMessage reads it.
    restoredFromState = false
    if (state is ViewState) {
      restoreViewState(state)
      restoredFromState = true
    } else {
      // Without saved state the text starts collapsed, so expansion from a previous message does
      // not carry over.
      recognizedTextController.setCollapsed(true)
    }
    bindVoiceMessage(data, cursor.serverMessageRef)
    attachmentPresenter.bind(chatId, cursor, itemState.position)
  }

  override fun isSelectable(): Boolean {
    return true
  }

  private fun hideGroup(group: ViewGroup) {
    group.visibility = View.GONE
  }

  private fun showRecognizedText(text: String) {
    recognizingGroup.visibility = View.VISIBLE
    recognizedTextView.visibility = View.VISIBLE
    recognizingView.visibility = View.GONE
    recognizedTextController.showText(text)
  }

  override fun isAvatarHidden(): Boolean {
    return false
  }
}
