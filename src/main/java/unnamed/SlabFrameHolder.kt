/*
 * Makes a lazy FrameLayout holder whose view source is the slab that SlabProvider.provideSlab
 * returns on each call.
 */
package unnamed

import android.widget.FrameLayout

internal class SlabFrameHolder(private val slabProvider: SlabProvider) : LazyViewHolder<FrameLayout>() {
    override fun provideViewSource(): SlothSlab {
        return slabProvider.provideSlab()
    }
}
