/*
 * Collects text, scale, offset and bound settings through setters, then creates and configures a
 * text artist in build.
 */
package unnamed

import android.content.Context
import android.graphics.RectF

open class TextArtistBuilder(
    private val context: Context
) : BaseArtistBuilder(context) {
    
    private var textResId = 0
    private var text = ""
    var isEncoded = false
    var scale = 1f
    var offsetX = 0f
    var offsetY = 0f
    private var bounds: RectF? = null
    
    fun setTextResId(textResId: Int) {
        this.textResId = textResId
        // The string is resolved right away, so later resource changes are not picked up.
        text = context.resources.getString(textResId)
    }
    
    /**
     * Calling this even with null creates the bounds rectangle, so build then applies bounds with
     * unset sides left at zero.
     */
    fun setBottomBound(bound: Float?) {
        if (bounds == null) {
            bounds = RectF()
        }
        if (bound != null) {
            bounds?.apply {
                // The bottom bound always pins top to 0, giving a vertical range from 0 to bound.
                top = 0f
                bottom = bound
            }
        }
    }
    
    fun setRightBound(bound: Float?) {
        if (bounds == null) {
            bounds = RectF()
        }
        if (bound != null) {
            bounds?.apply {
                // The right bound always pins left to 0, giving a horizontal range from 0 to
                // bound.
                left = 0f
                right = bound
            }
        }
    }
    
    fun build(): TextArtist {
        // Encoded mode passes the text through TextEncoder into an EncodedTextArtist; otherwise a
        // plain TextArtist is created.
        val artist = if (isEncoded) {
            val encodedArtist = EncodedTextArtist()
            val encodedText = TextEncoder.encode(text)
            encodedArtist.setEncodedText(encodedText)
            encodedArtist
        } else {
            TextArtist.create(text)
        }
        
        attachArtist(artist)
        // The argument order is x offset, scale, then y offset.
        artist.setOffsetAndScale(offsetX, scale, offsetY)
        
        bounds?.let {
            artist.setBounds(it.left, it.top, it.right, it.bottom)
        }
        
        return artist
    }
}
