/*
 * Builds the edit screen for one chat or channel: name, description, avatar, publicity switch,
 * alias link and a settings slot. onCreate starts the data sources, and their callbacks fill the
 * views and record the server values in the original* fields. updateChatInfo later compares the
 * inputs with those values, so only edited fields are sent. Alias edits go through a 100 ms
 * Handler debounce to checkAlias, then showAliasError, then the alias check listener. A picked
 * avatar URI is kept across recreation under the "avatar" key. onDestroy cancels pending calls,
 * subscriptions and posted callbacks.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group

import com.yandex.bricks.BrickSlotView
import com.yandex.messaging.internal.entities.CheckAliasError
import com.yandex.messaging.views.KeyboardAwareTextInputEditText
import com.yandex.messaging.views.PrefixEditText

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import java.util.ArrayList

internal class EditChatContentBrick(
    private val activity: Activity,
    private val chatRequest: ChatRequest,
    private val displayChatObservable: DisplayChatObservable,
    private val getChatDescriptionUseCase: GetChatDescriptionUseCase,
    private val getChatInfoUseCase: GetChatInfoUseCase,
    private val getChatLinkHiddenUseCase: GetChatLinkHiddenUseCase,
    private val getChatLinkUseCase: GetChatLinkUseCase,
    private val getChatAliasUseCase: ChatAliasUseCase,
    private val getChatRightsUseCase: ChatRightsUseCase,
    private val avatarLoadingUtils: AvatarLoadingUtils,
    private val callFactory: ChatRequestHelper,
    private val clipboardController: ClipboardController,
    private val chatSettingsBrick: ChatSettingsBrick,
    private val experimentConfig: ExperimentConfig,
    private val attachmentsController: AttachmentsController,
    private val threadsFeatureConfig: ThreadChatConfig
) : BaseBrick(), ProfileBindable {
    private val rootView = inflate(activity, R.layout.msg_b_edit_chat)
    private val containerLayout: ViewGroup = rootView.findViewById(R.id.container)
    private val nameInput: KeyboardAwareTextInputEditText = rootView.findViewById<KeyboardAwareTextInputEditText>(R.id.name).apply {
        // The name is limited to 250 by ChatNameLengthFilter; the description below uses the same
        // filter with a limit of 500.
        filters = arrayOf<InputFilter>(ChatNameLengthFilter(250, activity))
    }
    private val descriptionInput: EditText = rootView.findViewById<EditText>(R.id.description).apply {
        filters = arrayOf<InputFilter>(ChatNameLengthFilter(500, activity))
    }
    private val avatarView: ImageView = rootView.findViewById<ImageView>(R.id.avatar).apply {
        // Tapping the avatar image and tapping its edit button both open the same single-image
        // chooser.
        setOnClickListener { openAttachmentsChooser() }
    }
    private val avatarEditButton: View = rootView.findViewById<View>(R.id.avatar_edit_button).apply {
        setOnClickListener { openAttachmentsChooser() }
    }
    private val progressView: View = rootView.findViewById(R.id.messaging_edit_progress)
    private val publicityGroup: Group = rootView.findViewById(R.id.publicity_group)
    private val channelPublicityText: TextView = rootView.findViewById(R.id.channel_publicity_description)
    private val publicSwitch: SwitchCompat = rootView.findViewById(R.id.public_switch)
    private val inviteLinkLayout: View = rootView.findViewById(R.id.invite_link_layout)
    private val editLinkGroupTitle: TextView = rootView.findViewById(R.id.edit_link_group_title)
    private val editLinkDivider: View = rootView.findViewById(R.id.edit_link_divider)
    private val editLinkStub: View = rootView.findViewById(R.id.link_stub_text)
    private val linkInput: PrefixEditText = rootView.findViewById(R.id.link_prefix)
    private val editLinkSymbols: View = rootView.findViewById(R.id.link_suffix)
    private val aliasErrorView: TextView = rootView.findViewById(R.id.error_layout)
    private val checkAliasProgress: View = rootView.findViewById(R.id.check_link_progress)
    private val copyLinkGroup: View = rootView.findViewById(R.id.copy_link_group)
    private val copyLinkButton: TextView = rootView.findViewById(R.id.copy_button)
    private val openLinkButton: View = rootView.findViewById(R.id.link)
    private val updateLinkGroup: View = rootView.findViewById(R.id.update_link_group)
    /**
     * Can be null, so each use goes through a safe call; it is the left drawable of the generate
     * button and runs only while a generateLink call is pending.
     */
    private val loadingAnimation: AnimatedDrawable? = AnimatedDrawable.create(activity, R.drawable.msg_ic_loading)
    private val linkGenerateButton: TextView = rootView.findViewById<TextView>(R.id.generate_link_button).apply {
        setOnClickListener { generateLink() }
        setCompoundDrawablesWithIntrinsicBounds(loadingAnimation, null, null, null)
    }
    /**
     * The settings brick is placed in the slot and shown at once; onChatInfo may later bind it and
     * switch the panel from a rights flow.
     */
    private val settingsSlot: BrickSlotView = rootView.findViewById<BrickSlotView>(R.id.settings).apply {
        b(chatSettingsBrick)
    }.also {
        chatSettingsBrick.showSettingsPanel()
    }
    private var chatInfo: ChatInfo? = null
    /**
     * originalName, originalDescription and originalAlias are the baseline that updateChatInfo and
     * the alias watcher compare user input against.
     */
    private var originalName: String? = null
    private var originalDescription: String? = null
    private var originalAlias: String? = null
    private var currentAvatar: Drawable? = null
    /**
     * Non-null only after the user picks an image or it is restored from saved state; it is passed
     * into every update and stops setChatNameAndAvatar from replacing the picked image.
     */
    private var avatarUri: AvatarUri? = null
    private var avatarLoadTask: ImageRequest? = null
    /**
     * Used only for the alias debounce; onDestroy and every text change clear all of its posted
     * callbacks.
     */
    private val handler: Handler = Handler()
    private var aliasCheckCall: Disposable? = null
    private var linkGenerateCall: Disposable? = null
    /**
     * Receives true when the alias is acceptable and false when a check returned an error.
     */
    private var aliasCheckListener: ((Boolean) -> Unit)? = null
    private val aliasWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val alias = linkInput.textEscapePrefix.toString()
            // Drops the check posted by the previous keystroke, so only the last edit in any 100
            // ms window reaches checkAlias.
            handler.removeCallbacksAndMessages(null)
            // Debounce the alias check while the user is typing
            if (alias.isNotEmpty() && alias != originalAlias) {
                handler.postDelayed({ checkAlias(alias) }, 100)
            } else {
                // An empty alias or one equal to the saved alias needs no server check: the error
                // view is hidden and the alias is reported valid.
                updateAliasErrorView(false)
                notifyAliasCheckListenerResult(true)
            }
        }
    }
    private var chatInfoUpdateCall: Disposable? = null
    private val subscriptions: MutableList<Subscription?> = ArrayList()

    override fun getView(): View = rootView

    /**
     * Returns null when chat info has not arrived yet or nothing differs from the server state;
     * otherwise returns the handle from sendChanges. Example: with originalName "Team", an input
     * of "Team " trims to "Team", so nameUpd is null.
     */
    fun updateChatInfo(callback: RevokeCallback): Disposable? {
        val info = chatInfo ?: return null
        val isPublic = publicSwitch.isChecked
        val name = nameInput.text.toString().trim()
        val description = descriptionInput.text.toString().trim()
        // Only channels send an alias; for chats it stays null.
        val alias: String? = if (info.isChannel) linkInput.textEscapePrefix.toString().trim() else null
        // The switch drives the chat publicity for chats and the link publicity for channels
        val isAliasPublic = if (info.isChannel) null else isPublic
        // The switch means link publicity for chats and chat type publicity for channels, so
        // exactly one of these two values is non-null.
        val isPublicChatType = if (info.isChannel) isPublic else null
        val nameUpd = if (!(name == originalName)) name else null
        val descriptionUpd = if (!(description == originalDescription)) description else null
        val aliasUpd = if (!(alias == originalAlias)) alias else null
        // A publicity value is kept only if it differs from the current chat info. Example: a chat
        // with isPublic true and the switch still on gives null.
        val isAliasPublicUpd = isAliasPublic?.takeIf { it != info.isPublic }
        val isPublicChatTypeUpd = isPublicChatType?.takeIf { it != info.isChannelPublic() }
        val update = ChatInfoUpdate(
            nameUpd, descriptionUpd, avatarUri,
            isAliasPublicUpd,
            isPublicChatTypeUpd,
            aliasUpd
        )
        // When ChatInfoUpdate reports no changes, no request is made.
        if (!update.hasChanges()) {
            return null
        }
        return callFactory.sendChanges(update, callback)
    }

    /**
     * Called on every switch toggle and sends only the publicity fields, separately from
     * updateChatInfo.
     */
    fun setPublicity(info: ChatInfo, isPublic: Boolean) {
        val isAliasPublic = if (info.isChannel) null else isPublic
        val isPublicChatType = if (info.isChannel) isPublic else null
        val update = ChatInfoUpdate(null, null, null, isAliasPublic, isPublicChatType, null)
        // Any pending publicity request is cancelled first, so the last toggle is the one that is
        // sent.
        chatInfoUpdateCall?.cancel()
        chatInfoUpdateCall = null
        chatInfoUpdateCall = callFactory.sendChanges(update, object : RevokeCallback {
            override fun onError() {
                chatInfoUpdateCall = null
            }

            override fun onSuccess() {
                chatInfoUpdateCall = null
            }
        })
    }

    /**
     * Each new check cancels the previous one, so a late reply for old text cannot overwrite a
     * newer result.
     */
    fun checkAlias(alias: String) {
        checkAliasProgress.show(true)
        aliasCheckCall?.cancel()
        aliasCheckCall = callFactory.checkAlias(alias) { checkAliasError ->
            checkAliasProgress.hide(true)
            // The error view is shown for every result; a null error is drawn in gray by
            // showAliasError and reported as valid.
            updateAliasErrorView(true)
            showAliasError(checkAliasError)
        }
    }

    fun copyLink(alias: String, link: String?) {
        // The copied text is the host string plus the alias, with the link passed alongside; a
        // toast appears only if the copy reports success.
        if (clipboardController.copy(activity.getString(R.string.messenger_personal_url_host) + alias, link)) {
            Toast.makeText(activity, R.string.msg_profile_clipboard_message, Toast.LENGTH_SHORT).show()
        }
    }

    fun openAttachmentsChooser() {
        val options = IntentChooserOptions(
            MediaFilter.IMAGES,
            allowMultipleSelection = false,
            showCamera = false,
            title = R.string.msg_attachments_images_choose_title
        )
        // The chooser's intent is started from this brick, so its result comes back through
        // onActivityResult.
        attachmentsController.showAttachmentsChooser(options) { intent, requestCode ->
            startActivityForResult(intent, requestCode)
        }
    }

    fun hasCopyableLink(): Boolean {
        val info = chatInfo
        // Parsed as (channel) || switch checked, so any channel has a copyable link, and a chat
        // has one only while the switch is on.
        return info != null && info.isChannel || publicSwitch.isChecked
    }

    fun canUpdateLink(): Boolean {
        val info = chatInfo
        // A channel may update its link only while it has no saved alias; for chats it follows the
        // switch. Example: a channel with alias "abc" gives false.
        return if (info != null && info.isChannel) originalAlias.isNullOrEmpty() else publicSwitch.isChecked
    }

    fun hasLinkFeature(info: ChatInfo): Boolean {
        // The threshold comes from an experiment flag. Example: with a threshold of 100, a chat
        // with 99 participants gets false.
        return info.participantsCount >= experimentConfig.getInt(ExperimentFlag.messengerPersonalLinksSubsRequired)
    }

    /**
     * The avatar is loaded at the msg_chat_subscription_mode pixel size, cropped to a circle and
     * shown in avatarView; the request is returned so onDestroy can cancel it.
     */
    fun createAvatarRequest(avatarUri: AvatarUri): ImageRequest {
        val sizePx = activity.resources.getDimensionPixelSize(R.dimen.msg_chat_subscription_mode)
        val request = avatarLoadingUtils.startLoading(avatarUri.uri.toString(), sizePx)
        request.transform(CircleTransformation(sizePx))
        request.into(avatarView)
        return request
    }

    fun notifyAliasCheckListenerResult(aliasValid: Boolean) {
        aliasCheckListener?.invoke(aliasValid)
    }

    /**
     * Reveals the inputs and hides the progress view once display data arrives.
     */
    override fun setChatNameAndAvatar(name: String, avatar: Drawable) {
        originalName = name
        nameInput.visibility = View.VISIBLE
        descriptionInput.visibility = View.VISIBLE
        avatarView.visibility = View.VISIBLE
        avatarEditButton.visibility = View.VISIBLE
        progressView.visibility = View.GONE
        val text = nameInput.text
        // The name is filled only while the field is empty, so later emissions do not overwrite
        // the user's edits.
        if (text == null || text.length == 0) {
            nameInput.setText(name)
        }
        currentAvatar = avatar
        if (avatarUri == null) {
            avatarView.setImageDrawable(avatar)
        }
        // Reports the alias as valid on each display update.
        notifyAliasCheckListenerResult(true)
    }

    fun setAlias(alias: String?) {
        originalAlias = alias
        val text = linkInput.text
        // The alias is filled only when the field is empty; on the first call the watcher is not
        // yet attached, so this setText starts no check.
        if (text == null || text.length == 0) {
            linkInput.setText(alias)
        }
        // Removing before adding keeps at most one copy of the watcher attached across repeated
        // calls.
        linkInput.removeTextChangedListener(aliasWatcher)
        linkInput.addTextChangedListener(aliasWatcher)
        // This depends on the originalAlias just stored, so it has to run after the assignment.
        updateLinkGroup.visibility = if (canUpdateLink()) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result = attachmentsController.onActivityResult(requestCode, resultCode, data)
        // Cancelling restores the current avatar; a single pick stores its URI and starts loading
        // it. Multiple selection and poll results throw IllegalStateException.
        if (result == AttachmentsResult.Cancelled) {
            avatarView.setImageDrawable(currentAvatar)
        } else if (result is AttachmentsResult.MultipleSelection) {
            throw IllegalStateException("unexpected multiple selection")
        } else if (result is AttachmentsResult.SingleSelection) {
            avatarUri = result.uri
            avatarLoadTask = createAvatarRequest(avatarUri!!)
        } else if (result is AttachmentsResult.CreatePoll) {
            throw IllegalStateException("unexpected action create poll")
        }
    }

    /**
     * Applies chat info to the switch, link and settings views; it can run many times as the info
     * flow emits.
     */
    fun onChatInfo(info: ChatInfo) {
        chatInfo = info
        publicSwitch.visibility = if (info.isChannel) View.GONE else View.VISIBLE
        publicityGroup.visibility = if (info.isChannel) View.GONE else View.VISIBLE
        channelPublicityText.visibility = View.GONE
        publicSwitch.setText(if (info.isChannel) R.string.msg_chat_link_post_via_link else R.string.msg_chat_link_channel)
        // The listener is detached while isChecked is set from the server value, so a programmatic
        // change does not call setPublicity.
        publicSwitch.setOnCheckedChangeListener(null)
        publicSwitch.isChecked = if (info.isChannel) info.isChannelPublic() else info.isPublic
        publicSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            setPublicity(info, isChecked)
        }
        // Link editing appears only for channels when editing is not disabled by config. Below the
        // participants threshold only the stub shows; at or above it, the input and its suffix
        // show.
        val isLinkAvailable = info.isChannel && !ChatChecks.isEditLinkDisabled(experimentConfig)
        editLinkGroupTitle.visibility = if (isLinkAvailable) View.VISIBLE else View.GONE
        editLinkDivider.visibility = if (isLinkAvailable) View.VISIBLE else View.GONE
        editLinkStub.visibility = if (isLinkAvailable && !hasLinkFeature(info)) View.VISIBLE else View.GONE
        linkInput.visibility = if (isLinkAvailable && hasLinkFeature(info)) View.VISIBLE else View.GONE
        editLinkSymbols.visibility = if (!isLinkAvailable || !hasLinkFeature(info)) View.GONE else View.VISIBLE
        // Both checks read the chatInfo that was just stored.
        copyLinkGroup.visibility = if (hasCopyableLink()) View.VISIBLE else View.GONE
        updateLinkGroup.visibility = if (canUpdateLink()) View.VISIBLE else View.GONE
        val isThreadsAvailable = threadsFeatureConfig.isEnabledFor(info)
        // Settings are bound once, for admins of chats or of channels with threads enabled; the
        // isBound check stops repeated emissions from binding again. The rights flow then shows or
        // hides the panel.
        if (info.isAdmin() && (!info.isChannel || isThreadsAvailable) && !chatSettingsBrick.isBound()) {
            chatSettingsBrick.bind(info)
            val rightsFlow = getChatRightsUseCase.execute(chatRequest)
            rightsFlow.onEach { rights ->
                if (rights.isSettingsHidden()) {
                    chatSettingsBrick.hideSettingsPanel()
                } else {
                    chatSettingsBrick.showSettingsPanel()
                }
            }.launchIn(brickScope)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored avatar URI is reloaded before any data arrives, so setChatNameAndAvatar will
        // not replace it.
        val avatar = savedInstanceState?.getParcelable("avatar") as AvatarUri?
        if (avatar != null) {
            avatarUri = avatar
            avatarLoadTask = createAvatarRequest(avatar)
        }
        // This brick receives display updates as a ProfileBindable; the subscription is closed in
        // onDestroy.
        subscriptions.add(displayChatObservable.subscribe(chatRequest, R.dimen.msg_chat_avatar_size, this))
        // Each flow is collected in brickScope, and each emission goes to the matching setter.
        getChatInfoUseCase.execute(chatRequest).collectIn(brickScope) { info ->
            onChatInfo(info)
        }
        getChatAliasUseCase.execute(chatRequest).collectIn(brickScope) { alias ->
            setAlias(alias)
        }
        getChatDescriptionUseCase.execute(chatRequest).collectIn(brickScope) { description ->
            setDescription(description)
        }
        getChatLinkUseCase.execute(chatRequest).collectIn(brickScope) { linkInfo ->
            bindLinks(linkInfo)
        }
        getChatLinkHiddenUseCase.execute(chatRequest).collectIn(brickScope) { isHidden ->
            inviteLinkLayout.setVisible(!isHidden)
        }
    }

    /**
     * Like the name, the description is stored as the baseline and written only into an empty
     * field.
     */
    fun setDescription(description: String) {
        originalDescription = description
        val text = descriptionInput.text
        if (text == null || text.length == 0) {
            descriptionInput.setText(description)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onCreate reads.
        outState.putParcelable("avatar", avatarUri)
    }

    /**
     * A null link info hides the open and copy buttons and removes their listeners; otherwise both
     * act on that link info.
     */
    fun bindLinks(linkInfo: LinkInfo?) {
        if (linkInfo != null) {
            openLinkButton.visibility = View.VISIBLE
            copyLinkButton.visibility = View.VISIBLE
            openLinkButton.setOnClickListener { openLink(linkInfo.link) }
            copyLinkButton.setOnClickListener { copyLink(linkInfo.alias, linkInfo.link) }
        } else {
            openLinkButton.visibility = View.GONE
            copyLinkButton.visibility = View.GONE
            openLinkButton.setOnClickListener(null)
            copyLinkButton.setOnClickListener(null)
        }
    }

    fun showAliasError(checkAliasError: CheckAliasError?) {
        // The message comes from the error's g() resource, shown in red; with no error the generic
        // string is shown in gray and the alias counts as valid.
        val errorStringRes = checkAliasError?.g() ?: R.string.msg_access_bottom_sheet_generate_link_error
        val errorTextColor = if (checkAliasError != null) R.color.msg_colorRed else R.color.msg_colorGray3
        aliasErrorView.setTextColor(ContextColors.resolveColor(rootView.context, errorTextColor))
        aliasErrorView.setText(errorStringRes)
        notifyAliasCheckListenerResult(checkAliasError == null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes every display subscription, cancels each pending call and removes posted alias
        // checks, so no callback touches views after destruction.
        for (c in subscriptions) {
            c?.close()
        }
        subscriptions.clear()
        avatarLoadTask?.cancel()
        avatarLoadTask = null
        chatInfoUpdateCall?.cancel()
        chatInfoUpdateCall = null
        loadingAnimation?.stop()
        linkGenerateCall?.cancel()
        linkGenerateCall = null
        aliasCheckCall?.cancel()
        aliasCheckCall = null
        handler.removeCallbacksAndMessages(null)
    }

    fun updateAliasErrorView(hasError: Boolean) {
        // The tag holds the last shown state, starting as null, so the transition and visibility
        // change run only when the state changes.
        if (hasError != aliasErrorView.tag) {
            aliasErrorView.tag = hasError
            TransitionHelper.beginDelayedTransition(containerLayout)
            aliasErrorView.visibility = if (hasError) View.VISIBLE else View.GONE
        }
    }

    fun setAliasCheckListener(listener: ((Boolean) -> Unit)?) {
        aliasCheckListener = listener
    }

    fun openLink(link: String) {
        activity.startActivity(UriIntents.createViewIntent(link, null))
    }

    fun generateLink() {
        // Ignores taps while a request is pending; both callbacks stop the animation and clear the
        // handle so a new request can start.
        if (linkGenerateCall != null) {
            return
        }
        loadingAnimation?.start()
        linkGenerateCall = callFactory.generateLink(object : RevokeCallback {
            override fun onError() {
                loadingAnimation?.stop()
                linkGenerateCall = null
            }

            override fun onSuccess() {
                loadingAnimation?.stop()
                linkGenerateCall = null
            }
        })
    }
}
