/*
 * Controls how one message view shows a translation and the progress of translating it. bind reads
 * the message text, reply state, timestamp and stored translation languages from the cursor. It
 * then launches a coroutine that reads the chat info once and, if the translator features allow
 * it, collects translation results, running updateTranslation for each one. updateTranslation
 * either clears the translation, shows the stored translated text, or starts progress, depending
 * on a store lookup by message timestamp. All coroutines share one scope, and unbind cancels its
 * children, so bind must run before updates take effect.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Helps to show translated texts and translated replies and show progress of translation.
 */
class MessageTextTranslationHelper(
    private val translatorConfig: TranslatorConfig,
    private val getChatInfoUseCase: GetChatInfoUseCase,
    private val getChatTranslationUseCase: ChatTranslationLoader,
    private val translatorFeatures: TranslatorFeatures,
    scopes: CoroutineScopes,
    private val timelineInvalidator: TimelineInvalidator,
) {

    private var messageTextHelper: MessageTextView? = null
    private var dependencies: StoreSource? = null
    private var messageText: String? = null
    private var translatedText: String? = null
    private var messageTimestamp: Long? = null
    private var isReply = false
    private var translatingJob: Job? by JobDelegate()
    private var resetJob: Job? = null
    private var translationResult: String? = null
    private var targetLanguage: String? = null
    private var sourceLanguage: String? = null

    /**
     * Set to true by showProgress and to false by hideProgress, and each change invalidates the
     * timeline so the view redraws.
     */
    var isInProgress: Boolean = false 
        private set

    private val coroutineScope = scopes.createScope(true)
    val supportedLanguages = translatorConfig.supportedLanguages

    fun bind(cursor: MessageCursor, messageTextHelper: MessageTextView, chatDependencies: ChatDependencies) {
        this.messageTextHelper = messageTextHelper
        this.dependencies = chatDependencies.storeSource
        messageText = cursor.messageData.text
        // A null or blank text stops binding early, but the view and store references above have
        // already been replaced.
        if (messageText.isNullOrBlank()) {
            return
        }

        isReply = cursor.replyData != null
        // When the cursor fails this check, any shown translation is cleared and no translation
        // flow is started.
        if (!isReplyToOther(cursor)) {
            clearTranslation()
            return
        }

        messageTimestamp = cursor.remoteId

        val translation = cursor.translation
        targetLanguage = translation?.originalLang
        sourceLanguage = translation?.translatedLang
        translatedText = translation?.translatedText

        val chatId = cursor.chatId.toChatId()

        // Only the first chat-info emission is used, while the translation flow keeps being
        // collected until unbind cancels this child.
        coroutineScope.launch {
            val chatInfo = getChatInfoUseCase.execute(chatId).first()
            if (checkTranslationAllowed(chatInfo)) {
                getChatTranslationUseCase.execute(chatId).collect { translationResult = it; updateTranslation() }
            }
        }
    }

    fun unbind() {
        // Only the children are cancelled, not the scope itself, so the same helper can be bound
        // again later.
        coroutineScope.coroutineContext.cancelChildren()
        hideProgress()
    }

    fun checkTranslationAllowed(chatInfo: ChatRequestContext): Boolean {
        return translatorFeatures.isTranslationEnabled(chatInfo)
    }

    private fun isReplyToOther(messageCursor: MessageCursor): Boolean {
        // A message without isFlagOneSet always passes. With it set, the message passes only if it
        // has reply data whose author differs from the message author, and it fails if there is no
        // reply data.
        if (!messageCursor.isFlagOneSet) {
            return true
        }

        val replyData = messageCursor.replyData ?: return false
        return replyData.authorGuid != messageCursor.author
    }

    /**
     * Can reset the translation after some time if translation wasn't successful.
     */
    fun resetTranslation() {
        clearTranslation()
    }

    private fun clearTranslation() {
        hideProgress()
        messageTextHelper?.setTranslation(null)
    }

    /**
     * The delay is in milliseconds. Progress starts at 0f, and if nothing cancels the countdown,
     * resetTranslation clears everything after the delay.
     */
    fun showProgress(delay: Long) {
        messageTextHelper?.setProgress(0f)
        isInProgress = true
        timelineInvalidator.invalidate()

        // Cancelling first means only the most recent countdown can fire.
        resetJob?.cancel()
        resetJob = coroutineScope.launch {
            delay(delay)
            resetTranslation()
        }
    }

    fun showTranslation() {
        resetJob?.cancel()
        messageTextHelper?.setTranslation(translatedText)
    }

    fun startTranslating() {
        // Only waits TRANSLATING_DELAY_MILLIS (20 s) inside the shared scope and is stored in
        // translatingJob.
        translatingJob = coroutineScope.launch {
            delay(TRANSLATING_DELAY_MILLIS)
        }
    }

    fun hideProgress() {
        resetJob?.cancel()
        // 1f is the finished value, the counterpart of the 0f set by showProgress.
        messageTextHelper?.setProgress(1f)
        isInProgress = false
        timelineInvalidator.invalidate()
    }

    fun updateTranslation() {

        // Returns without doing anything until bind has supplied a view, a timestamp and a store.
        val messageTextHelper = messageTextHelper ?: return
        val messageTimestamp = messageTimestamp ?: return
        val dependencies = dependencies ?: return

        messageTextHelper.let {

            // Clearing takes priority when there is no result, a translation is already shown, or
            // targetLanguage is in supportedLanguages. Otherwise a result equal to sourceLanguage
            // shows the stored text, and any other case falls through to the store lookup.
            if (translationResult == null || messageTextHelper.isTranslationShown || (targetLanguage in supportedLanguages)) {
                clearTranslation()
            } else if (translationResult == sourceLanguage) {
                showTranslation()
            } else when (val translationResult = dependencies[messageTimestamp]) {

                is StoreSource.Result.Cached -> showProgress(translationResult.value)
                // A message missing from the store gets its translation cleared. A cached entry
                // only shows progress for its stored duration.
                StoreSource.Result.Missing -> resetTranslation()
                is StoreSource.Result.Found -> {
                    // A found entry shows progress for its stored duration and also starts the
                    // translating wait.
                    showProgress(translationResult.value)
                    startTranslating()
                }
            }
        }
    }

    class Factory(
        private val chatViewConfig: ChatSource,
        private val translatorFeatures: TranslatorFeatures,
        private val getChatInfoUseCase: GetChatInfoUseCase,
        private val getChatTranslationUseCase: ChatTranslationLoader,
        private val scopes: CoroutineScopes,
        private val timelineInvalidator: TimelineInvalidator,
    ) {

        /**
         * Returns null when the chat config has no translatorConfig, so callers get no helper for
         * such chats.
         */
        fun create(): MessageTextTranslationHelper? {
            return chatViewConfig.translatorConfig?.let { MessageTextTranslationHelper(
                it, getChatInfoUseCase, getChatTranslationUseCase, translatorFeatures, scopes, timelineInvalidator
            ) }
        }
    }

    companion object {
        private const val TRANSLATING_DELAY_MILLIS = 20000L
    }
}
