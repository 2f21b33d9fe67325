/*
 * Edit-message panel. A MessageSlot drives the inner DraftCallbacks through onStart and onStop for
 * the message reference passed to showDraft. On start it subscribes to DraftRepo; when the server
 * draft arrives it fills the input, either from a locally stored draft with the same message
 * timestamp or from the server text, and it keeps that local copy updated as the user types. The
 * send action submits the edit through UploadSender, or closes the panel when the text did not
 * change. Cancel closes the panel and clears the stored draft. The panel also hosts a lazily built
 * emoji panel.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.EmojiCompat;

import com.yandex.bricks.BrickSlotView;
import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.message.PlainMessage;
import com.yandex.messaging.internal.view.input.UnderKeyboardLinearLayout;
import com.yandex.messaging.internal.view.input.emojipanel.EmojiPanel;
import com.yandex.messaging.internal.view.input.mesix.Mesix;
import com.yandex.messaging.views.KeyboardAwareEmojiEditText;

public class MessageInputView extends BaseBrick {
  /**
   * Single callback object used as the slot listener and, by the calls below, as the DraftRepo and
   * UploadSender callback.
   */
  public final DraftCallbacks callbacks = new DraftCallbacks();
  public final MessageSlot<ServerMessageRef, Void> messageSlot = new MessageSlot<>(callbacks);
  public final DraftStore draftStore;
  public final DraftRepo draftRepo;
  public final UploadSender uploadSender;
  public final TextFormatter textFormatter;
  public final SuggestProvider suggestProvider;
  public final Analytics2 errorReporter;
  public final View rootView;
  public final KeyboardAwareEmojiEditText inputEditText;
  public final ImageManager imageManager;
  public final TextView draftText;
  public final ImageView emojiIcon;
  public final Mesix stateView;
  public final InputTextController inputController;

  public InputListener listener;
  /**
   * Local copy of the text being edited, tagged with the message timestamp. It is null before a
   * draft loads and after the panel closes.
   */
  public MessageDto pendingDraft;
  public final EmojiCompat.InitCallback emojiInitListener;

  public MessageInputView(
      Activity activity,
      final InputLayoutListener layoutListener,
      DraftRepo draftRepo,
      UploadSender uploadSender,
      TextFormatter textFormatter,
      SuggestProvider suggestProvider,
      MentionHighlighter cachedHighlighter,
      final SharedPreferences sharedPreferences,
      Provider2<EmojiPanel> emojiPanelProvider,
      ViewTracker viewTracker,
      DraftStore draftStore,
      final ImageManager imageManager,
      MentionSuggestBrick mentionSuggestBrick,
      Analytics2 errorReporter) {

    this.draftRepo = draftRepo;
    this.uploadSender = uploadSender;
    this.textFormatter = textFormatter;
    this.suggestProvider = suggestProvider;
    this.draftStore = draftStore;
    this.imageManager = imageManager;
    this.errorReporter = errorReporter;

    this.rootView = inflate(activity, ResourceIds2.editMessageLayout);

    inputEditText = rootView.findViewById(ViewIds.editInput);
    emojiIcon = rootView.findViewById(ViewIds.editImage);
    draftText = rootView.findViewById(ViewIds.editOriginalText);
    // Limits the edited text to 4096 by way of LengthLimitFilter.
    inputEditText.setFilters(new InputFilter[] { new LengthLimitFilter(4096, activity) });
    stateView = rootView.findViewById(ViewIds.editSendButton);
    // The button stays in Loading until onDraftLoaded switches it to Ready.
    stateView.setState(Mesix.Message.Loading.INSTANCE);
    // The send action goes to requestSuggest and the cancel action goes to refreshSendState. Both
    // are wired through static helpers that take the callbacks.
    MesixActions.setSendAction(stateView, () -> runDraftCheck(callbacks));
    MesixActions.setCancelAction(stateView, () -> runDraftClear(callbacks));

    View button = rootView.findViewById(ViewIds.editCancelButton);
    button.setOnClickListener(view -> onCancelClick(view));

    final View handle = rootView.findViewById(ViewIds.editPanelTop);
    // Reports height from the top handle down. For example, top 100, bottom 500 and a handle top
    // of 20 give 380.
    rootView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChanged(layoutListener, handle, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

    this.inputController = new InputTextController(inputEditText, suggestProvider, cachedHighlighter);

    ((BrickSlotView) rootView.findViewById(ViewIds.mentionSuggestSlot)).insertBrick(mentionSuggestBrick);
    mentionSuggestBrick.setInputTextController(inputController);

    final ImageView emojiToggle = rootView.findViewById(ViewIds.emojiButton);
    UnderKeyboardLinearLayout emojiPanel = rootView.findViewById(ViewIds.emojiPanelContainer);
    StateListDrawable drawable = new StateListDrawable();
    // When not activated the toggle shows the emoji icon, and when activated it shows the keyboard
    // icon; the visibility listener below keeps the activated state in step with the panel.
    drawable.addState(new int[] { -android.R.attr.state_activated }, ji.b(activity, Flags.icEmoji));
    drawable.addState(new int[] { android.R.attr.state_activated }, ji.b(activity, Flags.icKeyboard));
    emojiToggle.setImageDrawable(drawable);
    emojiToggle.setOnClickListener(view -> toggleEmojiPanel(emojiPanel, emojiPanelProvider, view));
    emojiPanel.setSharedPreferences(sharedPreferences);
    emojiPanel.setVisibilityListener(new UnderKeyboardLinearLayout.VisibilityListener() {
      @Override
      public void onShown() {
        emojiToggle.setActivated(true);
      }

      @Override
      public void onHidden() {
        emojiToggle.setActivated(false);
      }
    });
    emojiPanel.setOnBackClickListener(() -> closeEmojiPanel(emojiPanel));

    // The emoji toggle is made visible only after EmojiCompat reports that it is ready. A failure
    // is sent to the error reporter instead.
    emojiInitListener = new EmojiCompat.InitCallback() {
      @Override
      public void onFailed(@Nullable final Throwable throwable) {
        errorReporter.reportError("tech_emoji_initializaition_failed", throwable);
      }

      @Override
      public void onInitialized() {
        emojiToggle.setVisibility(View.VISIBLE);
      }
    };

    viewTracker.track(rootView, "edit");
  }

  public void setListener(InputListener listener) {
    this.listener = listener;
  }

  /**
   * The input controller is reset before the slot receives the new reference, so no text or
   * mentions from a previous edit carry over.
   */
  public void showDraft(ServerMessageRef messageRef) {
    inputController.reset();
    messageSlot.show(this.rootView, messageRef, null);
  }

  @Override
  public View getRootView() {
    return rootView;
  }

  @Override
  public void onAttachBundle(@Nullable Bundle savedInstanceState) {
    super.onAttachBundle(savedInstanceState);
    // Registration happens only when EmojiCompat is configured, because EmojiCompat.get() is
    // called only after that check. onDetach uses the same check to unregister.
    if (EmojiCompat.isConfigured()) {
      final EmojiCompat instance = EmojiCompat.get();
      instance.registerInitCallback(this.emojiInitListener);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (EmojiCompat.isConfigured()) {
      final EmojiCompat instance = EmojiCompat.get();
      instance.unregisterInitCallback(this.emojiInitListener);
    }
  }

  private void onCancelClick(View v) {
    callbacks.discardDraft();
  }

  public static void onLayoutChanged(InputLayoutListener layoutListener, @NonNull View handle, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    layoutListener.onHeightChanged(bottom - top - handle.getTop());
  }

  /**
   * The EmojiPanel is built on the first toggle, when the container has no children, and it
   * inserts its output into the edit field. After that, each tap moves between the panel and the
   * keyboard.
   */
  private void toggleEmojiPanel(UnderKeyboardLinearLayout container, Provider2<EmojiPanel> emojiPanelProvider, View v) {
    if (container.getChildCount() == 0) {
      EmojiPanel emojiPanel = emojiPanelProvider.get();
      emojiPanel.setListener(new EmojiInserter(inputEditText));
      container.addView(emojiPanel.getView());
    }
    if (container.isShown()) {
      inputEditText.showKeyboard();
    } else {
      container.show();
    }
  }

  public static boolean closeEmojiPanel(UnderKeyboardLinearLayout emojiPanel) {
    emojiPanel.hide();
    return true;
  }

  public class DraftCallbacks implements SlotListener<ServerMessageRef>, DraftRepo.Listener,
      RevokeCallback {
    /**
     * Server-side draft text from the last onDraftLoaded; requestSuggest compares the trimmed
     * input against it.
     */
    public String lastDraftText;
    /**
     * Edit request in flight, from uploadSender.editMessage. While it is set, requestSuggest does
     * nothing.
     */
    public Cancellable requestJob;
    public Subscription suggestionJob;
    /**
     * Highlight subscription on the original-text view, replaced on each onDraftLoaded and closed
     * in onStop.
     */
    public Subscription pendingSend;

    @Override
    public boolean areItemsTheSame(ServerMessageRef oldItem, ServerMessageRef newItem) {
      return oldItem.equals(newItem);
    }

    @Override
    public void onTextChanged() {
      String newText = inputController.getEditable().toString();
      // Nothing is saved until onDraftLoaded has created or restored pendingDraft.
      if (pendingDraft != null) {
        pendingDraft.text = newText;
        draftStore.save(pendingDraft);
      }
    }

    @Override
    public void onStart() {
      stateView.setState(Mesix.Message.Loading.INSTANCE);
      // Clears the input before subscribing, so onDraftLoaded treats the next load as the first
      // one and fills it.
      inputController.setText("", 0);
      draftText.setText(null);
      ServerMessageRef messageRef = messageSlot.getItem();
      // The controller is attached before the repo subscription, which means it is ready by the
      // time a draft can arrive.
      inputController.attach();
      suggestionJob = draftRepo.subscribe(this, messageRef);
      Assertions.check(messageSlot.isShown());
    }

    @Override
    public void onDraftLoaded(DraftRepo.Draft draft) {
      MainThreadChecks.assertUiThread();
      // Closes the previous highlight before a new one is created, so repeated loads do not stack
      // subscriptions.
      if (pendingSend != null) {
        pendingSend.close();
        pendingSend = null;
      }
      lastDraftText = draft.getText();

      Editable inputEditable = inputController.getEditable();
      // Initial local draft
      if (inputEditable.toString().isEmpty()) {
        pendingDraft = draftStore.load();
        if (pendingDraft != null && pendingDraft.text != null
            && Objects.equals(pendingDraft.messageTimestamp, messageSlot.getItem().getTimestamp())) {
          inputController.setText(pendingDraft.text, pendingDraft.text.length());
        } else {
          pendingDraft = new MessageDto();
          pendingDraft.messageTimestamp = messageSlot.getItem().getTimestamp();
          pendingDraft.text = draft.getText();
          draftStore.save(pendingDraft);
          inputController.setText(draft.getText(), draft.getText().length());
        }
      }
      stateView.setState(Mesix.Message.Ready.INSTANCE);
      // Shows the original message, formatted and editable, so the highlighter can mark it up in
      // place.
      draftText.setText(textFormatter.format(draft.getText()), TextView.BufferType.EDITABLE);
      pendingSend = suggestProvider.highlight(draftText.getEditableText(), SuggestProvider.Options.defaults());
      PlainMessage.Image image = draft.getImage();
      if (image != null) {
        // If the draft has an image, a square center-cropped preview of the edit image size is
        // loaded into emojiIcon. Otherwise that view shows the edit icon.
        int previewSize = rootView.getResources().getDimensionPixelSize(ChatSubscriptionMode.editImageSize);
        imageManager
          .load(ImageUrls.forFileId(image.fileInfo.id2))
          .width(previewSize)
          .height(previewSize)
          .scaleMode(ScaleMode.CENTER_CROP)
          .into(emojiIcon);
      } else {
        emojiIcon.setImageResource(Flags.icEdit);
      }
    }

    @Override
    public void onEditFailed() {
      // Clearing requestJob lets the user press send again.
      requestJob = null;
      stateView.setState(Mesix.Message.Ready.INSTANCE);
    }

    @Override
    public void onDraftCleared() {
      MainThreadChecks.assertUiThread();
      // The edit finished, so the panel closes and the local draft is removed, the same steps as
      // discardDraft.
      requestJob = null;
      if (listener != null) {
        listener.onClosed();
      }
      messageSlot.hide();
      pendingDraft = null;
      draftStore.clear();
    }

    @Override
    public void onStop() {
      // Releases the request, the repo subscription and the highlight, then detaches the
      // controller, so nothing calls back into views that are no longer shown.
      MainThreadChecks.assertUiThread();
      if (requestJob != null) {
        requestJob.cancel();
        requestJob = null;
      }
      if (suggestionJob != null) {
        suggestionJob.close();
        suggestionJob = null;
      }
      if (pendingSend != null) {
        pendingSend.close();
        pendingSend = null;
      }
      inputController.detach();
    }

    @Override
    public void onEditCancelled() {
      discardDraft();
    }

    /**
     * Notifies the listener before hiding the slot, then drops both the in-memory draft and the
     * stored draft.
     */
    public void discardDraft() {
      if (listener != null) {
        listener.onClosed();
      }
      messageSlot.hide();
      pendingDraft = null;
      draftStore.clear();
    }

    /**
     * Cancels any request in flight. The button goes back to Ready only while the panel is active
     * and the input is enabled.
     */
    public final void refreshSendState() {
      if (requestJob != null) {
        requestJob.cancel();
        requestJob = null;
      }
      if (!isAttachedForSend(MessageInputView.this) || !inputEditText.isEnabled()) {
        return;
      }
      stateView.setState(Mesix.Message.Ready.INSTANCE);
    }

    public final void requestSuggest() {
      MainThreadChecks.assertUiThread();
      if (!isAttached(MessageInputView.this)) {
        return;
      }
      if (requestJob != null) {
        return;
      }
      // The trimmed text is compared with the server draft. For example, with lastDraftText "hi"
      // and input " hi ", nothing is sent and the panel closes. TextUtils.equals accepts nulls.
      String newText = inputController.getText().trim();
      if (TextUtils.equals(lastDraftText, newText)) {
        discardDraft();
        return;
      }

      stateView.setState(Mesix.Message.Sending.INSTANCE);
      ServerMessageRef messageRef = messageSlot.getItem();
      String[] mentionedUserIds = inputController.getMentionedUserIds();
      // Sends the edit with this object as the callback, which is why onEditFailed or
      // onDraftCleared later clears requestJob.
      requestJob = uploadSender.editMessage(this, messageRef, newText, mentionedUserIds);
    }
  }

  /**
   * isAttached and isAttachedForSend both reduce to isActive.
   */
  public static boolean isAttached(MessageInputView messageInputView) {
    return messageInputView.isActive();
  }

  public static boolean isAttachedForSend(MessageInputView messageInputView) {
    return messageInputView.isActive();
  }

  public static void runDraftCheck(final DraftCallbacks draftCallbacks) {
    draftCallbacks.requestSuggest();
  }

  public static void runDraftClear(final DraftCallbacks draftCallbacks) {
    draftCallbacks.refreshSendState();
  }

  public interface InputListener {
    void onClosed();
  }
}
