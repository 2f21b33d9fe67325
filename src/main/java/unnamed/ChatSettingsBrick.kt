/*
 * Shows a panel of switches for chat member rights, loads the current rights and sends changes
 * back. initialize stores the chat info and launches a coroutine that loads settings, applies them
 * to the switches and records their version, then starts collecting refreshSignal. Each switch's
 * change listener emits into refreshSignal, and after a 300 ms pause updateChatSettings sends the
 * collected rights. A rejected or failed update shows an error and reloads the rights from
 * getChatSettingsUseCase. chatInfo is lateinit, so initialize must run before anything that reads
 * it.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.yandex.messaging.ui.chatinfo.editchat.ChatSettingsSwitch
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class ChatSettingsBrick(
    private val activity: Activity,
    private val chatRequest: ChatRequest,
    private val getChatSettingsUseCase: GetChatSettingsUseCase,
    private val updateChatSettingsUseCase: UpdateChatSettingsUseCase,
    private val threadsFeatureConfig: ThreadChatConfig,
    private val meetingsInteractor: ConfigSource.ConfigValue,
    private val experimentConfig: ExperimentConfig,
) : BaseBrick() {

    override val view = inflate(activity, LayoutRes.msg_b_chat_settings)

    private val loadingIndicator: ImageView = view.findViewById(ViewIds.loading_indicator)
    /**
     * With no replay, an emission while nothing collects yet (before initialize's coroutine
     * reaches launchIn) is dropped; the one-slot buffer lets tryEmit succeed without suspending
     * once a collector exists.
     */
    private val refreshSignal = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Set only by initialize; updateVersion, updateSettingsRights, isMeetingsAllowed and
     * applyRights read it and throw UninitializedPropertyAccessException if called earlier.
     */
    private lateinit var chatInfo: ChatInfo
    private val settingsPanel = RightsPanel(view) { onSettingSwitched() }

    /**
     * The delayed job from startLoading; kept so stopLoading can cancel it before it shows the
     * indicator.
     */
    private var loadingJob: Job? = null

    override fun onStart() {
        super.onStart()
        // Before initialize the indicator is always shown; afterwards its animation is restarted
        // only if a load or update left it visible.
        if (!initialized || loadingIndicator.visibility == View.VISIBLE) {
            loadingIndicator.show()
            (loadingIndicator.drawable as? AnimatedVectorDrawable)?.start()
        }
    }

    override fun onStop() {
        super.onStop()
        (loadingIndicator.drawable as? AnimatedVectorDrawable)?.stop()
    }

    private var initialized = false

    fun isInitialized(): Boolean {
        return initialized
    }

    fun hideSettingsPanel() {
        settingsPanel.hidePanel()
    }

    fun showSettingsPanel() {
        settingsPanel.showPanel()
    }

    private fun showUpdateError() {
        val dialogBuilder = AlertDialogBuilder(activity, PopupMenuTheme.dialog)
        dialogBuilder.setMessage(StringRes.chat_settings_update_rejected)
        dialogBuilder.setButton(StringRes.dialog_dismiss, NoOpAction)
        dialogBuilder.show()
    }

    private fun showErrorToast() {
        Toast.makeText(activity, StringRes.chat_settings_update_failed, Toast.LENGTH_LONG).show()
    }

    /**
     * Switches are blocked at once, but disabling them visually and showing the indicator wait 300
     * ms, so an update finishing sooner never flashes the indicator because stopLoading cancels
     * this job.
     */
    private fun startLoading() {
        settingsPanel.disableSwitches()
        // Cancelling first keeps at most one pending delayed job.
        loadingJob?.cancel()
        loadingJob = brickScope.launch {
            delay(300)
            settingsPanel.setSwitchesEnabled(false)
            loadingIndicator.show()
            (loadingIndicator.drawable as? AnimatedVectorDrawable)?.start()
        }
    }

    /**
     * Undoes both layers of startLoading: the immediate block and the delayed visual disable.
     */
    private fun stopLoading() {
        loadingJob?.cancel()
        loadingJob = null
        settingsPanel.enableSwitches()
        settingsPanel.setSwitchesEnabled(true)
        loadingIndicator.hide()
        (loadingIndicator.drawable as? AnimatedVectorDrawable)?.stop()
    }

    private suspend fun updateChatSettings() {
        startLoading()
        // The request is passed as a Pair of chat request and the rights currently shown on the
        // switches.
        when (updateChatSettingsUseCase.execute(chatRequest to settingsPanel.collectRights())) {
            is UpdateChatSettingsUseCase.Result.Rejected -> {
                stopLoading()
                showUpdateError()
                // Reloading replaces the rejected switch states with the stored rights and
                // refreshes the version for the next attempt.
                updateVersion()
            }
            is UpdateChatSettingsUseCase.Result.Failure -> {
                stopLoading()
                showErrorToast()
                updateVersion()
            }
            is UpdateChatSettingsUseCase.Result.Updated -> stopLoading()
        }
    }

    private fun updateSettingsRights() {
        if (threadsFeatureConfig.isThreadsEnabled(chatInfo)) {
            settingsPanel.setWriteThreadsVisible(true)
        } else {
            settingsPanel.setWriteThreadsVisible(false)
        }
    }

    /**
     * If the use case returns null, nothing is applied and the stored version stays unchanged.
     */
    private suspend fun updateVersion() {
        getChatSettingsUseCase(chatInfo.chatId)?.let {
            settingsPanel.applyRights(RightsSet.fromMap(it.memberRights))
            // The version is handed to the update use case so the next execute works from the
            // settings just loaded.
            updateChatSettingsUseCase.setVersion(it.version)
        }
    }

    private fun onSettingSwitched() {
        refreshSignal.tryEmit(Unit)
    }

    /**
     * Both the chat's eligibility and the experiment flag must hold.
     */
    private fun isMeetingsAllowed(): Boolean {
        return meetingsInteractor.isEligible(chatInfo) && experimentConfig.isMeetingsEnabled()
    }

    fun initialize(info: ChatInfo) {
        this.chatInfo = info
        initialized = true

        brickScope.launch {
            // Loading runs before collecting starts, so toggles made during the load are not sent.
            updateVersion()
            (loadingIndicator.drawable as? AnimatedVectorDrawable)?.stop()
            loadingIndicator.hide()
            // Switch changes are debounced before the settings are sent
            refreshSignal.debounce(300).onEach {
                updateChatSettings()
            }.launchIn(brickScope)
        }
        updateSettingsRights()
        settingsPanel.setManageMeetingsVisible(isMeetingsAllowed())
    }

    /**
     * Inner class, so it reads chatInfo, threadsFeatureConfig and isMeetingsAllowed from the
     * brick.
     */
    private inner class RightsPanel(val view: View, onSwitchedCallback: () -> Unit) {
        private val writeSwitch = bindSwitch(view, ViewIds.write_switch, onSwitchedCallback)
        private val editMessageSwitch = bindSwitch(view, ViewIds.edit_message_switch, onSwitchedCallback)
        private val markImportantSwitch = bindSwitch(view, ViewIds.mark_important_switch, onSwitchedCallback)
        private val pinMessageSwitch = bindSwitch(view, ViewIds.pin_message_switch, onSwitchedCallback)
        private val addUsersSwitch = bindSwitch(view, ViewIds.add_users_switch, onSwitchedCallback)
        private val changeSwitch = bindSwitch(view, ViewIds.change_switch, onSwitchedCallback)
        private val writeThreadsSwitch = bindSwitch(view, ViewIds.write_threads, onSwitchedCallback)
        private val manageMeetingsSwitch = bindSwitch(view, ViewIds.manage_meetings_switch, onSwitchedCallback)

        /**
         * Caches the last value given to setSwitchesEnabled; separate from the blocked state set
         * by disableSwitches and enableSwitches.
         */
        private var enabled = true

        private val switches = listOf(
            writeSwitch,
            editMessageSwitch,
            markImportantSwitch,
            pinMessageSwitch,
            addUsersSwitch,
            changeSwitch,
            writeThreadsSwitch,
            manageMeetingsSwitch,
        )

        /**
         * Every switch is first hidden when chatInfo.isSettingsHidden is true, then the threads
         * and meetings switches get their own visibility. For example, with settings hidden and
         * threads enabled, the threads switch stays visible while the others are gone.
         */
        fun applyRights(rights: RightsSet) {
            val visibility = if (chatInfo.isSettingsHidden) View.GONE else View.VISIBLE
            switches.forEach { it.setVisibility(visibility) }

            writeSwitch.setChecked(rights.canWrite())
            editMessageSwitch.setChecked(rights.canEditMessage())
            markImportantSwitch.setChecked(rights.canMarkAsImportant())
            pinMessageSwitch.setChecked(rights.canPinMessage())
            addUsersSwitch.setChecked(rights.canAddUsers())
            changeSwitch.setChecked(rights.canChange())
            writeThreadsSwitch.visibility =
                if (threadsFeatureConfig.isThreadsEnabled(chatInfo)) View.VISIBLE else View.GONE
            writeThreadsSwitch.setChecked(rights.canWriteThreads())
            manageMeetingsSwitch.visibility =
                if (isMeetingsAllowed()) View.VISIBLE else View.GONE
            manageMeetingsSwitch.setChecked(rights.canManageMeetings())
        }

        fun disableSwitches() {
            switches.forEach { it.setBlocked(true) }
        }

        /**
         * All eight switches are read, including hidden ones, so a hidden switch still sends its
         * last checked state.
         */
        fun collectRights(): RightsSet {
            return RightsSet.fromMap(mapOf(
                RightType.Write.key() to writeSwitch.isChecked(),
                RightType.EditMessage.key() to editMessageSwitch.isChecked(),
                RightType.MarkAsImportant.key() to markImportantSwitch.isChecked(),
                RightType.PinMessage.key() to pinMessageSwitch.isChecked(),
                RightType.AddUsers.key() to addUsersSwitch.isChecked(),
                RightType.Change.key() to changeSwitch.isChecked(),
                RightType.WriteThreads.key() to writeThreadsSwitch.isChecked(),
                RightType.ManageMeetings.key() to manageMeetingsSwitch.isChecked(),
            ))
        }

        fun showPanel() {
            view.show()
        }

        fun setSwitchesEnabled(enabled: Boolean) {
            // Skips the loop when the state is unchanged; stopLoading relies on this when nothing
            // was disabled.
            if (this.enabled == enabled) {
                return
            }
            this.enabled = enabled
            switches.forEach {
                it.setSwitchEnabled(this.enabled)
            }
        }

        fun setManageMeetingsVisible(isVisible: Boolean) {
            manageMeetingsSwitch.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
        }

        fun setWriteThreadsVisible(isVisible: Boolean) {
            writeThreadsSwitch.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
        }

        fun hidePanel() {
            view.hide()
        }

        private fun bindSwitch(
            view: View,
            subView: Int,
            onSwitched: () -> Unit
        ): ChatSettingsSwitch {
            // The cast throws if the id is missing or names another view type; the listener
            // ignores the new checked value and only signals a change.
            return (view.findViewById(subView) as ChatSettingsSwitch).also {
                it.setOnCheckedChangeListener { onSwitched() }
            }
        }

        fun enableSwitches() {
            switches.forEach { it.setBlocked(false) }
        }
    }

    /**
     * Used as the dismiss button action, where closing the dialog needs no extra work.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() = doNothing()
        private fun doNothing() {}
    }

}
