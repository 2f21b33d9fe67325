/*
 * Shows a cursor's stickers in a grid that fits as many stickerSize cells across as the width
 * allows, one square image view per sticker, each loaded through the image manager. setStickers
 * swaps the cursor and rebinds the rows. Each holder remembers the pack and sticker it was last
 * bound to, so a tap reports them to the listener and a long press opens the preview. The next
 * lift or cancel on a sticker closes the preview through the shared previewing flag.
 */
package com.yandex.messaging.internal.view.stickers

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import unnamed.DimenIds
import unnamed.ImageManager
import unnamed.ScaleMode
import unnamed.StickerUris
import unnamed.StickersCursor

/**
 * The sticker panel: the stickers of the user's packs as the storage gives them (a [StickersCursor]),
 * pack by pack in a grid, each picture loaded through the image manager. A tap picks the sticker
 * ([listener]); a long press shows it large ([StickerPreview]) until the finger is lifted.
 */
@SuppressLint("ViewConstructor")
class StickersView(
    context: Context,
    private val imageManager: ImageManager,
    private val preview: StickerPreview,
) : RecyclerView(context) {

    /** Hears the sticker picked: its pack and its id. */
    fun interface Listener {
        fun onStickerSelected(packId: String, stickerId: String)
    }

    var listener: Listener? = null

    /**
     * One size in pixels for the grid's cells, each image view and each image load.
     */
    private val stickerSize = context.resources.getDimensionPixelSize(DimenIds.stickerSizeInPanel)
    private var stickers: StickersCursor? = null
    /**
     * One flag for the whole panel: a long press sets it, and the lift that ends the press clears
     * it.
     */
    private var previewing = false

    init {
        preview.stickersView = this
        layoutManager = AutoSpanGridLayoutManager(context, stickerSize, VERTICAL, false)
        adapter = StickersAdapter()
    }

    /** Shows [cursor]'s stickers; the cursor shown before is closed. */
    @SuppressLint("NotifyDataSetChanged")
    fun setStickers(cursor: StickersCursor?) {
        stickers?.close()
        stickers = cursor
        adapter?.notifyDataSetChanged()
    }

    private inner class StickerHolder(val image: ImageView) : ViewHolder(image) {
        private var packId = ""
        private var stickerId = ""

        init {
            image.setOnClickListener { listener?.onStickerSelected(packId, stickerId) }
            image.setOnLongClickListener {
                previewing = true
                preview.showPreview(stickerId, StickerPreview.getStickerText(image))
                // Returning true consumes the long press, so no click (and no selection) follows
                // it.
                true
            }
            image.setOnTouchListener { _, event ->
                if (previewing && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
                    previewing = false
                    preview.hidePreview()
                }
                // False leaves the event to the view, so its click and long press still fire.
                false
            }
        }

        fun bind(cursor: StickersCursor) {
            packId = cursor.packId
            stickerId = cursor.stickerId
            // The tag is what getStickerText reads back at a long press.
            StickerPreview.setStickerTag(image, stickerId, cursor.text)
            // The view may be recycled: its pending load is cancelled and the old picture cleared,
            // so the old sticker does not show while the new one loads.
            imageManager.cancel(image)
            image.setImageDrawable(null)
            imageManager.loadImage(StickerUris.createUri(stickerId))
                .width(stickerSize)
                .height(stickerSize)
                .scaleMode(ScaleMode.FIT_CENTER)
                .into(image)
        }
    }

    private inner class StickersAdapter : Adapter<StickerHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerHolder =
            StickerHolder(ImageView(parent.context).apply {
                layoutParams = LayoutParams(stickerSize, stickerSize)
                scaleType = ImageView.ScaleType.FIT_CENTER
            })

        override fun onBindViewHolder(holder: StickerHolder, position: Int) {
            // With no cursor, or a position the cursor can't reach, the holder is not bound again.
            val cursor = stickers ?: return
            if (cursor.moveToPosition(position)) {
                holder.bind(cursor)
            }
        }

        override fun getItemCount(): Int = stickers?.count ?: 0
    }
}
