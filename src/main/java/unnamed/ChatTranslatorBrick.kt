/*
 * Drives a tappable chat translation panel that shows only when the chat has a translation target
 * and its chat info passes the translator feature check. On attach it reads chat info once and
 * then follows the translation status flow. Each status sets the title text, switches the tap
 * action between clearing and requesting translation, and slides the title in. Visibility combines
 * two flags, contentShown and panelHidden, so attach/detach and suppressPanel/showPanel can toggle
 * it independently.
 */
package unnamed

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

public class ChatTranslatorBrick(
    private val activity: Activity,
    private val chatViewConfig: ChatSource,
    private val chatRequest: ChatRequest,
    private val getChatTranslationUseCase: ChatTranslationLoader,
    private val changeChatTranslationUseCase: ChangeChatTranslationUseCase,
    private val clearChatTranslationUseCase: ChatTranslationClearer,
    private val getChatInfoUseCase: GetChatInfoUseCase,
    private val translatorFeatures: TranslatorFeatures
) : BaseBrick() {

    private val chatInfo: TranslationTarget? = chatViewConfig.translationTarget

    private val binding: ChatTranslatorBinding =
        ChatTranslatorBinding.inflate(activity.layoutInflater)

    init {
        // Fails fast if the brick is constructed off the UI thread.
        ThreadUtils.assertUiThread()
    }

    override fun createRootView(): ConstraintLayout {
        val root = binding.root
        // Starts hidden; onBrickAttach reveals it only after the feature check succeeds.
        hidePanel()
        return root
    }

    private var isFirstUpdate = true

    private fun onTranslationStatus(status: String?, targetLanguage: String?) {
        // The announcement plays only when the very first status received is translated; a later
        // switch to translated does not repeat it.
        val wasFirstUpdate = isFirstUpdate
        isFirstUpdate = false

        // A null status means the chat is untranslated, so the tap then requests translation into
        // targetLanguage.
        if (status == null) {
            showUntranslatedState(targetLanguage)
        } else {
            if (wasFirstUpdate) {
                showAnnouncement()
            }
            showTranslatedState()
        }
    }

    private fun showAnnouncement() {
        brickScope.launch {
            binding.translatorAnnouncement.setSuspendClickListener { }
            // The announcement appears 2 s after the first translated status and hides 2 s after
            // that.
            delay(2000)
            binding.translatorAnnouncement.show()
            delay(2000)
            binding.translatorAnnouncement.hide()
        }
    }

    private fun animateTitleIn() {
        // An already visible title means the transition was installed earlier, so repeated
        // statuses do not rebuild it.
        if (binding.translatorTitle.visibility == View.VISIBLE) return

        binding.translatorTitle.show()
        binding.translatorIcon.show()

        binding.root.whenLaidOut {
            // Returns false while the root has no height, because the animators below take their
            // travel distance from it.
            if (binding.root.height == 0) return@whenLaidOut false

            binding.root.layoutTransition = LayoutTransition().apply {
                enableTransitionType(LayoutTransition.CHANGING)
                enableTransitionType(LayoutTransition.APPEARING)
                enableTransitionType(LayoutTransition.DISAPPEARING)

                // With a root height of 48 px, appearing views move from translationY 48 to 0
                // while fading in; the disappearing animator moves 0 to -48 while fading out.
                setAnimator(
                    LayoutTransition.APPEARING,
                    ObjectAnimator.ofPropertyValuesHolder(
                        null,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, binding.root.height.toFloat(), 0f),
                        PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
                    )
                )
                setAnimator(
                    LayoutTransition.DISAPPEARING,
                    ObjectAnimator.ofPropertyValuesHolder(
                        null,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -binding.root.height.toFloat()),
                        PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
                    )
                )
            }
            true
        }
    }

    private fun showContent() {
        // Setting contentShown alone is not enough; the panel also stays gone while panelHidden is
        // true.
        contentShown = true
        updateContentVisibility()
    }

    private fun showTranslatedState() {
        binding.translatorTitle.text = activity.getString(StringIds.translatorTranslatedTitle)
        binding.root.setSuspendClickListener {
            clearChatTranslationUseCase.execute(chatRequest)
        }
    }

    private fun showUntranslatedState(targetLanguage: String?) {
        binding.translatorTitle.text = activity.getString(StringIds.translatorUntranslatedTitle)
        binding.root.setSuspendClickListener {
            changeChatTranslationUseCase.execute(ChangeChatTranslationUseCase.Params(chatRequest, targetLanguage))
        }
    }

    public override fun onBrickAttach() {
        super.onBrickAttach()
        // Without a translation target nothing is loaded and the panel stays hidden.
        val translationTarget = chatInfo ?: return
        brickScope.launch {
            // Only the first chat info emission is checked, so later changes do not re-run the
            // support check.
            val chatInfo = getChatInfoUseCase.execute(chatRequest).first()
            if (translatorFeatures.isSupported(chatInfo)) {
                showContent()
                // The title is hidden first, so animateTitleIn passes its visibility check and
                // installs the transition on the first status.
                binding.translatorTitle.hide()
                // Suspends for as long as the status flow keeps emitting.
                getChatTranslationUseCase.execute(chatRequest).collect { status ->
                    onTranslationStatus(status, translationTarget.language)
                    animateTitleIn()
                }
            }
        }
    }

    public override fun onBrickDetach() {
        super.onBrickDetach()
        hidePanel()
    }

    private fun hideContent() {
        binding.translatorTitle.hide()
        binding.translatorIcon.hide()
        binding.root.setSuspendClickListener { }
        // Dropping the transition lets the next animateTitleIn build a new one from the current
        // height.
        binding.root.layoutTransition = null
    }

    private var contentShown = false

    private fun updateContentVisibility() {
        // Example: contentShown true with panelHidden true gives GONE; VISIBLE needs contentShown
        // true and panelHidden false.
        binding.root.visibility = if (contentShown && !panelHidden) View.VISIBLE else View.GONE
    }

    public fun suppressPanel() {
        // Without a translation target the call is ignored and the flag stays unchanged.
        chatInfo ?: return
        panelHidden = true
        updateContentVisibility()
    }

    public fun showPanel() {
        chatInfo ?: return
        panelHidden = false
        updateContentVisibility()
    }

    /**
     * Set only by suppressPanel and showPanel; hidePanel leaves it unchanged.
     */
    private var panelHidden = false

    private fun hidePanel() {
        contentShown = false
        updateContentVisibility()
        hideContent()
    }

    companion object
}
