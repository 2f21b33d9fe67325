// Stand-in for the view factory of the view-DSL library the sign-in screens are written in (the library
// is not served; its files name it dsl.ViewFactory, and in renamed form g3.h_2.a). It builds a view of a
// given class through the class's own constructor: (Context), or (Context, AttributeSet, int, int) /
// (Context, AttributeSet, int) with the style attribute and style resource.
package dsl

import android.content.Context
import android.util.AttributeSet
import android.view.View

object ViewFactory {

    /** A view of [viewClass] without a style. */
    @JvmStatic
    fun <V : View> createView(viewClass: Class<V>, context: Context): V =
        viewClass.getConstructor(Context::class.java).newInstance(context)

    /** A view of [viewClass] with a style attribute and a style resource (the three-argument form takes the attribute only). */
    @JvmStatic
    fun <V : View> createView(viewClass: Class<V>, context: Context, defStyleAttr: Int, defStyleRes: Int): V {
        if (defStyleAttr == 0 && defStyleRes == 0) return createView(viewClass, context)
        return try {
            viewClass.getConstructor(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                .newInstance(context, null, defStyleAttr, defStyleRes)
        } catch (e: NoSuchMethodException) {
            viewClass.getConstructor(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType)
                .newInstance(context, null, defStyleAttr)
        }
    }

    @JvmStatic
    fun <V : View> create(viewClass: Class<V>, context: Context): V = createView(viewClass, context)

    @JvmStatic
    fun <V : View> create(viewClass: Class<V>, context: Context, defStyleAttr: Int, defStyleRes: Int): V =
        createView(viewClass, context, defStyleAttr, defStyleRes)

    @JvmStatic
    fun <V : View> createStyledView(viewClass: Class<V>, context: Context, defStyleAttr: Int, defStyleRes: Int): V =
        createView(viewClass, context, defStyleAttr, defStyleRes)
}

/** A view of class [V] made in [context] with the given default style. */
inline fun <reified V : View> createView(context: Context, defStyleAttr: Int, defStyleRes: Int): V =
    ViewFactory.createView(V::class.java, context, defStyleAttr, defStyleRes)
