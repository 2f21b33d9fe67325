/*
 * Builds an ArtistDrawable around an Artist set directly or through configure; build throws
 * IllegalStateException when none is set.
 */
package unnamed

import android.content.Context

/**
 * Builder for creating an [ArtistDrawable] with [Artist] provider
 */
internal class ArtistBuilder(val context: Context) {

    var artist: Artist? = null

    var minWidth = -1

    var minHeight = -1

    var size = -1

    fun build(): ArtistDrawable<out Artist> {
        val artist = artist ?: throw IllegalStateException("No artist provided")
        val drawable = ArtistDrawable(artist)
        // A non-negative size makes the drawable square (size 48 gives 48x48); otherwise minWidth
        // and minHeight apply, which default to -1.
        if (size > -1) {
            drawable.setSize(size, size)
        } else {
            drawable.setSize(minWidth, minHeight)
        }
        return drawable
    }

    fun configure(init: TextArtistBuilder.() -> Unit) {
        val textArtistBuilder = TextArtistBuilder(context)
        textArtistBuilder.init()
        artist = textArtistBuilder.build()
    }
}
