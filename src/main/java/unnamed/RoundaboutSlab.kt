/*
 * Hosts an inner slab in either a bottom sheet or a fullscreen container, chosen on each bind from
 * the sheet mode in the middleware data. performBind first reports sheet properties and
 * per-account badges. It then moves the inner slab into the chosen container, gives the other
 * container a placeholder from createSkbFactory, and passes the data to account processing and the
 * inner slab. The bottom-sheet path expands the sheet after a short delay and turns a collapse, a
 * hide or a scrim click into a Dismiss wish. Unbinding reports an empty state.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.passport.internal.ui.bouncer.BouncerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

class RoundaboutSlab(
    private val activity: BouncerActivity,
    private val innerSlab: InnerSlab,
    private val fullscreenUi: RoundaboutContainer,
    private val bottomsheetUi: BottomSheetUi,
    private val accountProcessing: RoundaboutAccountProcessing,
    private val wishSource: WishSource,
    private val reporter: AccountEventReporter,
    private val badgesReporter: BadgesReporter,
) : BindableSlab<FrameLayout, ViewRef<FrameLayout>, Middleware2.Data>() {

    /**
     * A single view whose content is replaced on each bind with the active container's template;
     * contentView wraps it once.
     */
    private val slabLayout = SkbView(CustomFrameView(activity))
    /**
     * Holds the most recently registered sheet callback; it is null until the first bottom-sheet
     * bind has run its delayed setup.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    private val contentView: ViewRef<FrameLayout> = object : LayoutUi<FrameLayout>(activity) {

        override fun UiBuilder.createRoot(): View {
            val root = ContentFrameLayout(themed(ctx, 0), 0, 0)
            if (this is ViewAttachListener) attachView(root)
            val slabView = slabLayout.view
            // Wraps the already created slab view so it can be added like a freshly built child
            val createSlabView: (Context, Int, Int) -> View = { _, _, _ -> slabView }
            val child = createSlabView(themed(root.ctx, 0), 0, 0)
            root.attachView(child)
            // Keeps any layout params the slab view already has; otherwise the view fills the root
            // in both directions.
            val params = child.layoutParams
            child.layoutParams = params ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
            )
            return root
        }
    }

    override fun getContentView(): ViewRef<FrameLayout> {
        return contentView
    }

    /**
     * Produces one uid string per account, in input order; for common accounts the uid comes from
     * the master account.
     */
    private fun extractUids(accounts: List<Account3>): List<String> {
        return accounts.map {
            when (it) {
                is Account3.CommonAccount -> it.masterAccount.uid.value.toString()
                is Account3.ChildAccount -> it.uid.value.toString()
            }
        }
    }

    override suspend fun performBind(data: Middleware2.Data) {
        val sheetProperties = data.state.sheet.properties
        reporter.reportProperties(sheetProperties, extractUids(data.accounts))
        reportBadges(data.accounts)
        // Any other mode leaves the container layout from the previous bind unchanged.
        when (sheetProperties.mode) {
            SheetMode.BOTTOM_SHEET -> setupBottomsSheet()
            SheetMode.FULLSCREEN -> setupFullscreen()
            else -> Unit // Do nothing
        }
        accountProcessing.process(data)
        innerSlab.handleEvent(data)
    }

    fun reportBadges(accounts: List<Account3>) {
        // Child accounts always map to an empty badge list. If a uid appears in both maps, the
        // child entry wins because the right operand of + overrides. For example, common "1" with
        // badges [a, b] and child "2" give {"1": [a, b], "2": []}.
        val (commonAccounts, childAccounts) = accounts.partition { it is Account3.CommonAccount }
        val commonBadges = commonAccounts.filterIsInstance<Account3.CommonAccount>().associate {
            it.masterAccount.uid.value.toString() to it.badges.map { v -> v.id }
        }
        val childMap = childAccounts.filterIsInstance<Account3.ChildAccount>().associate {
            it.uid.value.toString() to emptyList<Nothing>()
        }
        val resultMap = commonBadges + childMap
        badgesReporter.reportBadgesMap(resultMap)
    }

    private suspend fun setupBottomsSheet() {
        // The fullscreen slot gets a placeholder, so the inner slab sits only in the bottom sheet
        // slot.
        fullscreenUi.slotWrapper.setContent(createSkbFactory(activity))
        bottomsheetUi.slotWrapper.setContent(innerSlab)
        slabLayout.setContent(wrapAsTemplate(bottomsheetUi))
        // A scrim click emits Dismiss through the same wish source that sheet collapse uses.
        bottomsheetUi.scrim.laterClick {
            wishSource.emitWish(Wish.Dismiss)
        }

        // setupBottomsSheet returns at once. The launched job inherits the caller's Job, so
        // cancelling the bind also cancels the pending expansion and callback registration.
        CoroutineScope(coroutineContext).launch {
            delay(TimeSpan(0, 0, 0, 100).millis)
            bottomsheetUi.behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // Binding again replaces the callback of the previous bind, so a collapse dismisses once.
                sheetCallback?.let { removeBottomSheetCallback(it) }
                addBottomSheetCallback(
                    object : BottomSheetBehavior.BottomSheetCallback() {

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            // Do nothing
                        }

                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // Both HIDDEN and COLLAPSED dismiss; every other state, such as
                            // dragging or settling, is ignored.
                            when (newState) {
                                BottomSheetBehavior.STATE_HIDDEN,
                                BottomSheetBehavior.STATE_COLLAPSED -> wishSource.emitWish(Wish.Dismiss)
                                else -> Unit
                            }
                        }

                    }.also { sheetCallback = it },
                )
            }
        }
    }

    private fun setupFullscreen() {
        // Mirrors the bottom-sheet setup with the slots swapped, but it registers no scrim handler
        // and adds no sheet callback.
        bottomsheetUi.slotWrapper.setContent(createSkbFactory(activity))
        fullscreenUi.slotWrapper.setContent(innerSlab)
        slabLayout.setContent(wrapAsTemplate(fullscreenUi))
    }

    override fun onUnbind() {
        // The empty report is sent after the base unbind work has run.
        super.onUnbind()
        reporter.reportEmpty()
    }

}
