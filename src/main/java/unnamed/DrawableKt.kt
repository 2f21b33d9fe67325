/*
 * Context helpers for permission checks, lifecycle lookup and drawable loading. findLifecycle
 * walks the ContextWrapper chain until it meets a LifecycleOwner. Both getDrawable variants turn a
 * null lookup into an IllegalStateException instead of returning null. loadDrawableFromXml reads
 * the resource's root tag so that, below API 24, vector and animated-vector roots are inflated
 * through the compat classes with the receiver's theme. Every other case falls back to
 * getDrawableWithTheme, and the parser is closed on every path.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Xml
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Recurses through baseContext, so a LifecycleOwner wrapped in one or more ContextWrappers
 * resolves to its lifecycle. A null receiver, or a chain ending in a context that is neither a
 * LifecycleOwner nor a wrapper, yields null.
 */
fun Context?.findLifecycle(): Lifecycle? {
    if (this == null) {
        return null
    }

    if (this is LifecycleOwner) {
        return lifecycle
    }

    return if (this is ContextWrapper) {
        baseContext.findLifecycle()
    } else {
        null
    }
}

/**
 * Obtain [@DrawableRes][DrawableRes] [id][id] as [android.graphics.drawable.Drawable].
 *
 * @throws IllegalStateException If the given resource ID is invalid
 */
fun getDrawable(context: Context, @DrawableRes id: Int): Drawable {
    return AppCompatResources.getDrawable(context, id) ?: error("Invalid resource ID: $id")
}

/**
 * Obtain [@DrawableRes][DrawableRes] [id][id] as [android.graphics.drawable.Drawable].
 *
 * @throws IllegalStateException If the given resource ID is invalid
 */
fun getDrawableWithTheme(resources: Resources, @DrawableRes id: Int, theme: Resources.Theme?): Drawable {
    return ResourcesCompat.getDrawable(resources, id, theme)
        ?: error("Invalid resource ID: $id")
}

/**
 * Extract the [Drawable] at Resource of specified [resId]
 */
@Throws(IOException::class, XmlPullParserException::class)
fun Context.loadDrawableFromXml(res: Resources, @DrawableRes resId: Int): Drawable {
    val xml = res.getXml(resId)
    try {

    var type: Int = XmlPullParser.START_DOCUMENT
    // Find the start tag of the Drawable
    while(type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        type = xml.next()
    }

    // Unexpected Element
    if (type != XmlPullParser.START_TAG) {
        throw XmlPullParserException("No start tag found.")
    }

    // Below API 24 the platform cannot inflate vector or animated-vector XML, so these roots go to
    // the compat classes with the parser already on the root tag.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        val name = xml.name

        val attrs = Xml.asAttributeSet(xml)

        if (name == "vector") {
            return VectorDrawableCompat.createFromXmlInner(res, xml, attrs, theme)
        } else if (name == "animated-vector") {
            return AnimatedVectorDrawableCompat.createFromXmlInner(this, res, xml, attrs, theme)
        }
    }

    // Reached for any other root tag or on API 24 and up; this lookup reloads by resId instead of
    // using the parser opened above.
    return getDrawableWithTheme(res, resId, theme)
    } finally {
        // Runs on every exit, including the compat returns and the thrown XmlPullParserException.
        xml.close()
    }
}
