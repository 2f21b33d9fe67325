/*
 * Holds a label's settings (visibility, text, text size, icon sizes, bounds) and builds a new
 * Artist from them on each createArtist call. Text can only change through textRes, which looks
 * the string up in the context's resources. createArtist picks a formatted or plain artist, copies
 * visibility, passes it to addLabel, then applies sizes and, if present, bounds.
 */
package unnamed

import android.content.Context
import android.graphics.RectF

open class ArtistLabel(protected val context: Context) : BaseLabel(
    context
) {
    var visible: Boolean = false
    var formatted: Boolean = false
    var text: String = ""
        private set
    var textRes: Int = 0
        set(resId) {
            field = resId
            // Every assignment overwrites text, so the last resource set wins.
            text = context.resources.getString(resId)
        }
    var textSize: Float = 0f
    private var iconScale: Float = 1f
    var iconOffset: Float = 0f
    var bounds: RectF? = null

    fun createArtist(): Artist {
        val artist: Artist = if (formatted) {
            FormattedArtist().also {
                it.setFormattedText(ArtistFormatter.format(text))
            }
        } else {
            Artist.create(text)
        }
        artist.visible = visible
        addLabel(artist)
        artist.setSizes(textSize, iconScale, iconOffset)
        val rect = bounds
        // When bounds is null, setBounds is never called.
        if (rect != null) {
            artist.setBounds(rect.left, rect.top, rect.right, rect.bottom)
        }
        return artist
    }

    /**
     * Bounds are created even when boundsSize is null, leaving an empty 0,0,0,0 rectangle that
     * createArtist still applies; setBoundsSize(48f) gives left 0, top 0, right 48, bottom 48.
     */
    fun setBoundsSize(boundsSize: Float?) {
        if (bounds == null) {
            bounds = RectF()
        }
        val rect = bounds
        if (rect != null && boundsSize != null) {
            rect.left = 0f
            rect.top = 0f
            rect.right = boundsSize
            rect.bottom = boundsSize
        }
    }

    fun setIconScale(iconSwitch: Float) {
        iconScale = iconSwitch
    }
}
