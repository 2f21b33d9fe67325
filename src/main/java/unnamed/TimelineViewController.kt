/*
 * Wires a chat screen's bricks into their registries, binds timeline click callbacks to navigation
 * and input actions, and runs coroutine work for organization changes. attach must run first: it
 * registers the bricks, installs the listeners and starts collecting whether an organization
 * update is available, which sets onScreen and shows the messenger toolbar. detach cancels that
 * collection and any pending organization update, both launched in a scope created for the
 * activity. The confirmation methods suspend the caller until a dialog answers, and
 * timelineVisible swaps the timeline brick for an error holder when privacy restrictions apply.
 */
package unnamed

import android.app.Activity
import android.widget.Toast
import com.yandex.messaging.domain.chat.UpdateOrganizationResult
import com.yandex.messaging.internal.ServerMessageRef
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TimelineViewController(
    private val activity: Activity,
    private val chatRequest: ChatRequest,
    private val ui: ChatScreen,
    private val viewShownLogger: ViewShownLogger,
    private val router: MessengerRouter,
    private val timelinePositionScroller: TimelinePositionScroller,
    private val timelineBrick: TimelineBrick,
    private val errorUi: ErrorUi,
    private val spamSuggestBrick: SpamSuggestBrick,
    private val searchToolbarBrick: SearchToolbarBrick,
    private val chatPinnedMessageBrick: ChatPinnedMessageBrick,
    private val chatTranslatorBrick: ChatTranslatorBrick,
    private val audioPlayerBrick: AudioPlayerBrick,
    private val chatMetadataBrick: ChatMetadataBrick,
    private val deleteMessageBrick: PendingMessagesBanner,
    private val callSmallIndicationBrick: CallSmallIndicationBrick,
    private val toolbarContentBrick: ChatToolbarContentBrick,
    private val messengerToolbar: BrickProvider<ToolbarBrick>,
    private val joinSuggestBrick: JoinSuggestBrick,
    private val inputDispatcherBrick: InputDispatcherBrick,
    private val mentionSuggestBrick: MentionSuggestBrick,
    private val timelineUserActions: TimelineUserActions,
    private val inputRequiredActions: InputRequiredActions,
    private val isOrganizationUpdateAvailableUseCase: IsOrganizationUpdateAvailableUseCase,
    private val chooseOrganizationBrick: ChooseOrganizationBrick,
    private val updateOrganizationUseCase: UpdateOrganizationUseCase,
    private val telemostChatUiComponent: TelemostViews,
    scopes: CoroutineScopes,
) {
    // attachJob and updateJob are launched here, so they run in a scope created for this activity.
    private val scope = scopes.createScope(activity)
    // The error holder is built only the first time the timeline is hidden, and that same instance
    // is reused on every later hide.
    private val lazyHolder = lazy { UiHolder(errorUi) }
    var chatInfo: ChatInfo? = null
    // Keeps the collector started by attach so that a repeated attach, or detach, can cancel it.
    private var attachJob: Job? = null

    // Keeps the latest organization update so that a newer pick, or detach, can cancel it.
    private var updateJob: Job? = null
    // Written from every value the availability flow emits; the toolbar is shown after each
    // emission whatever the value is.
    var onScreen = false

    // Starts as true, so the first change that does anything is a change to false; assigning the
    // current value returns early with no effect.
    var timelineVisible = true
        set(value) {
            if (field == value) return
            field = value
            // Showing re-adds the timeline brick and resubscribes the chat avatar; hiding reports
            // the restriction, adds the error holder to the same registry and shows the privacy
            // error in the toolbar.
            if (value) {
                ui.timelineBrickRegistry().add(timelineBrick)
                toolbarContentBrick.subscribeChatAvatar()
            } else {
                Analytics.reportRestricted()

                ui.timelineBrickRegistry().add(lazyHolder.value)
                toolbarContentBrick.showError(ErrorKind.PRIVACY_RESTRICTIONS)
            }
        }

    fun showError(error: ErrorKind) {
        // The messenger toolbar is hidden first so that the toolbar content can show the error in
        // its place.
        hideMessengerToolbar()

        toolbarContentBrick.showError(errorKind = error)
    }

    fun showInfoToast() {
        Toast.makeText(activity, StringIds.infoToast, Toast.LENGTH_LONG).show()
    }

    // Resumes true on the positive button and false on the negative button or on cancel, so the
    // calling coroutine waits until one of these fires.
    suspend fun askConfirmation(): Boolean = suspendCoroutine { continuation ->
        ConfirmDialogBuilder(
            activity,
            Ids.dialogTheme,
        )
            .setTitle(StringIds.confirmationTitle)
            .setPositiveButton(StringIds.confirmButton) { continuation.resume(true) }
            .setNegativeButton(StringIds.cancelButton) { continuation.resume(false) }
            .setOnCancelListener { continuation.resume(false) }
            .show()
    }

    // The positive button does nothing by itself; the continuation resumes true only when the
    // dialog is dismissed, so any dismissal counts as confirmation.
    suspend fun askSecondConfirmation(): Boolean = suspendCoroutine { continuation ->
        ConfirmDialogBuilder(
            activity,
            Ids.dialogTheme,
        )
            .setTitle(StringIds.secondConfirmationTitle)
            .setOnDismissListener { continuation.resume(true) }
            .setPositiveButton(StringIds.confirmButton) {}
            .show()
    }

    // Resumes true on the positive button and false on a dismissal without it; the negative button
    // adds no handling of its own beyond that dismissal.
    suspend fun askThirdConfirmation(): Boolean = suspendCoroutine { continuation ->
        var isPositiveClicked = false
        ConfirmDialogBuilder(
            activity,
            Ids.dialogTheme,
        )
            .setTitle(StringIds.thirdConfirmationTitle)
            .setOnDismissListener { if (!isPositiveClicked) continuation.resume(false) }
            .setPositiveButton(StringIds.thirdConfirmationPositiveButton) {
                // Set before resuming so that the dismiss listener, which runs after the click,
                // skips its own resume and the continuation is resumed only once.
                isPositiveClicked = true
                continuation.resume(true)
            }
            .setNegativeButton(StringIds.thirdConfirmationNegativeButton) {}
            .show()
    }

    fun showStatusToast() {
        Toast.makeText(activity, StringIds.statusToast, Toast.LENGTH_LONG).show()
    }

    fun chooseOrganization() {
        // Each picked organization cancels the previous update before launching a new one, so only
        // the latest pick shows a toast or navigates.
        chooseOrganizationBrick.setOnOrganizationPicked { organizationId ->
            updateJob?.cancel()

            updateJob =
                scope.launch {
                    val result =
                        updateOrganizationUseCase.execute(
                            UpdateOrganizationUseCase.Params(
                                chatRequest,
                                organizationId,
                            ),
                        )
                    // Success shows a toast and navigates with a changed-organization intention.
                    // UserError joins the users' display names with ", ", so users named A and B
                    // become "A, B" inside the error string. Any other result shows a generic
                    // error toast.
                    when (result) {
                        is UpdateOrganizationResult.Success -> {
                            Toast
                                .makeText(activity, StringIds.organizationUpdatedToast, Toast.LENGTH_SHORT)
                                .show()
                            router.navigate(IntentionAction(Intention.ChatOrganizationChanged.instance))
                        }

                        is UpdateOrganizationResult.UserError -> {
                            val text =
                                activity.resources.getString(
                                    StringIds.organizationUpdateUsersError,
                                    result.users.joinToString(", ") { it.displayName },
                                )
                            Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
                        }

                        else -> {
                            Toast.makeText(activity, StringIds.organizationUpdateError, Toast.LENGTH_LONG).show()
                        }
                    }
                }
        }
    }

    fun attach() {
        attachBricks()
        bindTimelineCallbacks()

        // Cancelling first keeps a single collector alive when attach runs again.
        attachJob?.cancel()
        attachJob =
            isOrganizationUpdateAvailableUseCase
                .execute(chatRequest)
                .onEach {
                    onScreen = it
                    showMessengerToolbar()
                }.launchIn(scope)

        // The chat request's string form is logged as the detail of the shown-view event.
        viewShownLogger.log(ui.owner, "chat", chatRequest.toString())
    }

    private fun attachBricks() {
        with(ui) {
            timelineBrickRegistry().add(timelineBrick)
            spamSuggestRegistry().add(spamSuggestBrick)
            searchToolbarRegistry().add(searchToolbarBrick)
            pinnedMessageRegistry().add(chatPinnedMessageBrick)
            translatorRegistry().add(chatTranslatorBrick)
            audioPlayerRegistry().add(audioPlayerBrick)
            metadataRegistry().add(chatMetadataBrick)
            // The Telemost config and primary view are registered only when they are non-null; a
            // null one is skipped.
            telemostChatUiComponent.config?.let { configBrickRegistry().add(it) }
            telemostChatUiComponent.primaryView?.let { primaryViewRegistry().add(it) }
            deleteMessageRegistry().add(deleteMessageBrick)
            callIndicationRegistry().add(callSmallIndicationBrick)
            chooseOrganizationRegistry().add(chooseOrganizationBrick)
            inputDispatcherRegistry().add(inputDispatcherBrick)
            mentionSuggestRegistry().add(mentionSuggestBrick)
        }
    }


    // Kept out of attachBricks, so the join suggestion is registered only when a caller asks for
    // it.
    fun attachJoinSuggest() {
        ui.joinSuggestRegistry().add(joinSuggestBrick)
    }

    // Only the two jobs are cancelled here; the bricks added by attach stay in their registries.
    fun detach() {
        attachJob?.cancel()
        attachJob = null
        updateJob?.cancel()
        updateJob = null
    }

    fun showMessengerToolbar() {
        messengerToolbar.get().show()
    }

    fun hideMessengerToolbar() {
        messengerToolbar.get().hide()
    }

    // Each of these toolbar calls acts on whatever the provider's get returns at call time.
    fun setToolbarListener(listener: () -> Unit) {
        messengerToolbar.get().setListener(listener)
    }

    private fun bindTimelineCallbacks() {
        timelineBrick.setUserClickListener(
            object : TimelineBrick.UserClickListener {
                override fun onUserClick(id: String) {
                    // The profile request carries the current chat id, which is null until
                    // chatInfo has been set.
                    router.openUserProfile(
                        ProfileArguments(
                            from = Intention.AuthorClick.instance,
                            chatId = chatInfo?.chatId,
                            userId = id,
                        )
                    )
                }

                override fun onChatClick(chatId: String) {
                    val from = Intention.AuthorClick.instance
                    // The clicked chatId is opened; the current chat's id, which may still be null,
                    // is passed as whereFrom.
                    val requestChatId = chatId
                    val requestWhereFrom = chatInfo?.chatId
                    router.openRequest(
                        RequestArguments(
                            from = from,
                            chatId = requestChatId,
                            whereFrom = requestWhereFrom,
                        )
                    )
                }
            },
        )
        timelineBrick.setMessageListener(
            object : TimelineBrick.MessageListener {
                // Both timeline events are forwarded unchanged to the user-action and input
                // handlers.
                override fun onRequestBottom() {
                    timelineUserActions.onRequestBottom()
                }

                override fun onMessageRef(
                    chatId: String,
                    ref: ServerMessageRef,
                ) {
                    inputRequiredActions.onMessageRef(chatId, ref)
                }
            },
        )
        // The back action of the spam suggestion goes through the router.
        spamSuggestBrick.setBackListener {
            router.back()
        }

        ChatObserver(ui.owner)

        // Gives the pinned-message brick the scroller it uses to move the timeline to a position.
        chatPinnedMessageBrick.setScroller(timelinePositionScroller)
    }
}
