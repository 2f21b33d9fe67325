/*
 * A bottom sheet that shows stickers from every pack in a three-column grid and reports the tapped
 * item through the adapter's selectedItem. createBinding inflates the layout, binds its views and
 * builds the StickerCache from the host's sticker pack URL. setUpViews then attaches the grid, the
 * adapter and the sheet behavior. onStart starts a download whose JSON result is parsed with Moshi
 * and flattened into the adapter, and onStop closes that download. stickersLoader is set only in
 * createBinding, so it must run before onStart.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.squareup.moshi.Moshi
import com.yandex.attachments.common.model.Item
import com.yandex.attachments.common.model.Pack
import com.yandex.attachments.common.model.Packs

internal class StickerPacksSheet(
    private val attachmentsHostSpec: AttachmentsHostSpec,
    private val moshi: Moshi,
    private val adapter: StickerPacksAdapter
) : BaseSheetFragment<StickerPacksBinding>() {

    /**
     * Attached to the container in setUpViews; the expand, collapse and isExpanded methods all
     * read or set this one behavior's state.
     */
    private val sheetBehavior : BottomSheetBehavior<View> = BottomSheetBehavior<View>().apply {
        z0(true)
    }

    private lateinit var stickersLoader: StickerCache

    /**
     * Kept so onStop can close the download; stays null until the first onStart.
     */
    private var stickersSubscription: Subscription? = null

    override fun setUpViews() {
        super.setUpViews()

        binding.stickersGrid.layoutManager = GridLayoutManager(binding.stickersGrid.context, 3)
        (binding.stickersContainer.layoutParams as CoordinatorLayout.LayoutParams).behavior =
            sheetBehavior
        binding.stickersGrid.isNestedScrollingEnabled = true
        // A tap on the back stub collapses the sheet only when it is fully expanded.
        binding.backStub.setOnClickListener {
            collapseIfExpanded()
        }
        binding.stickersGrid.adapter = adapter
    }

    /**
     * Returns true only when the sheet was expanded and has now been collapsed; in any other state
     * nothing changes and it returns false.
     */
    fun collapseIfExpanded(): Boolean {
        val expanded =  isExpanded()
        if (expanded) {
            collapse()
        }

        return expanded
    }

    fun getSelectedItem(): LiveData<Item> = adapter.selectedItem

    fun isExpanded(): Boolean = sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
    fun collapse()  { sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED }
    fun expand()    { sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED  }

    /**
     * Makes the error view visible; the download callback calls this when the result cannot be
     * turned into items.
     */
    fun showLoading() {
        binding.errorView.setVisibility(View.VISIBLE)
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup): StickerPacksBinding {
        // With a non-null root, inflate attaches the layout to container, which is why the views
        // below are found on container.
        layoutInflater.inflate(R.layout.stickers_sheet, container)
        val url = attachmentsHostSpec.stickerPacksUrl()
        stickersLoader = StickerCache(url, layoutInflater.context)
        return StickerPacksBinding(
            stickersGrid      = container.findViewById(R.id.id_stickers_grid),
            stickersContainer = container.findViewById(R.id.id_stickers_container),
            errorView         = container.findViewById(R.id.id_error),
            backStub          = container.findViewById(R.id.id_back_stub)
        )
    }

    override fun onStart() {
        super.onStart()

        stickersSubscription = stickersLoader.downloadStickers { result ->
            try {
                // Items are kept in pack order, e.g. packs with 3 and 2 items give the adapter 5
                // items. A null parse result throws through !!, and the catch below handles it
                // like any parse error.
                adapter.setItems(moshi.adapter(Packs::class.java).fromJson(result)!!.packs.map(Pack::items).flatten())
            } catch (e: Throwable) {
                showLoading()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The field is not cleared, so the next onStart just replaces it.
        stickersSubscription?.close()
    }
}
