package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.ui.challenge.ChallengeActivityHelper
import com.yandex.passport.internal.ui.challenge.ChallengeHost
import com.yandex.passport.internal.ui.challenge.ChallengeViewModel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import slab.Slab
import slab.SlabSlot

/**
 * A screen that runs one account's challenge before its action (make current, delete): it reads
 * the uid from its extras, builds its graph from the process component, follows the view model's
 * challenge events (the web page in the web view slab) and finishes with the result code and
 * bundle its subclass makes of the outcome.
 */
internal abstract class BaseChallengeActivity<R> : AppCompatActivity() {

    private var component: ChallengeHost? = null

    private var slot: SlabSlot? = null

    abstract fun requireViewModel(): ChallengeViewModel

    abstract fun Bundle.readInput(): PassportUid

    abstract fun PassportProcessGlobalComponent.createComponent(extras: Bundle): ChallengeHost

    abstract suspend fun Boolean.transformResult(input: PassportUid): R

    abstract fun resultCodeFor(result: R): Int

    abstract fun R.toResultBundle(): Bundle?

    fun requireComponent(): ChallengeHost = checkNotNull(component) { "component is not created" }

    fun requireUi(): ChallengeActivityHelper = requireComponent().ui

    /** Shows [slab] in the screen's slab place, in place of the one shown before. */
    fun showSlab(slab: Slab<*>) {
        val current = slot ?: SlabSlot(requireUi().getContainer().view).also { slot = it }
        current.insert(slab)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        val input = extras.readInput()
        component = PassportDi.component.createComponent(extras)
        setContentView(requireUi().root)

        lifecycleScope.launch {
            val result = process(input)
            val data = result.toResultBundle()?.let { Intent().putExtras(it) }
            setResult(resultCodeFor(result), data)
            finish()
        }
    }

    /**
     * Follows the challenge of [input]: the web page is shown while it is asked, and the first
     * result is turned into the screen's outcome.
     */
    open suspend fun process(input: PassportUid): R {
        val result = requireViewModel().getModelEvents(input)
            .onEach { event ->
                if (event is ChallengeViewModel.ChallengeEvent.Web) {
                    val webSlab = requireComponent().webSlab
                    webSlab.bind(event.data)
                    showSlab(webSlab)
                }
            }
            .filterIsInstance<ChallengeViewModel.ChallengeEvent.Result>()
            .first()
        return result.result.transformResult(input)
    }
}
