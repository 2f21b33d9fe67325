/*
 * Shows a picture from a URI or a bitmap in an image view that clips what it draws to the view's
 * outline.
 */
package com.yandex.eye.camera.kit.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The gallery button's picture, clipped to the view's outline. */
internal class ClippedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    init {
        // The outline's shape, such as rounded corners, trims the picture; without this the
        // picture would draw past it.
        clipToOutline = true
    }

    fun setUri(uri: Uri?) = setImageURI(uri)

    fun setBitmap(bitmap: Bitmap?) = setImageBitmap(bitmap)
}
