/*
 * Fills a LazyViewHolder for a FrameLayout with the slab that slabProvider gives.
 */
package unnamed

import android.widget.FrameLayout

class FrameLayoutSlab(private val slabProvider: SlabProvider) : LazyViewHolder<FrameLayout>() {
    override fun provideViewSource(): SlothSlab = slabProvider.provideSlab()
}
