/*
 * Context helpers that load an animated vector drawable, read a resource id from the EyeDefaultUI
 * styleable, and build a FileProvider content Uri for a file.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.content.FileProvider
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import java.io.File

internal fun Context.animatedDrawable(@DrawableRes drawable: Int): AnimatedVectorDrawableCompat {
  return AnimatedVectorDrawableCompat.create(this, drawable)!!
}

internal fun Context.getResourceIdFromAttr(key: Int, defaultValue: Int): Int {
  val calledAttrs = obtainStyledAttributes(R.styleable.EyeDefaultUI)
  val resolved = calledAttrs.getResourceId(key, defaultValue)
  // Recycle only after reading the value, because the TypedArray must not be used afterwards.
  calledAttrs.recycle()
  return resolved
}

/**
 * The authority is the package name plus a fixed suffix.
 */
internal fun Context.getUriForFile(file: File): Uri = FileProvider.getUriForFile(
    this,
    "$packageName.eye.camera.fileprovider",
    file
)
