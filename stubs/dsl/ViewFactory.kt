// Stand-in for an outside view-building DSL (the library can't be had): makes a view of any class through
// its (Context) or (Context, AttributeSet?, Int[, Int]) constructor.
package dsl

import android.content.Context
import android.util.AttributeSet
import android.view.View

object ViewFactory {

    fun <V : View> create(viewClass: Class<V>, context: Context): V =
        viewClass.getConstructor(Context::class.java).newInstance(context)

    fun <V : View> create(viewClass: Class<V>, context: Context, defStyleAttr: Int, defStyleRes: Int): V {
        if (defStyleAttr == 0 && defStyleRes == 0) return create(viewClass, context)
        return try {
            viewClass.getConstructor(
                Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
            ).newInstance(context, null, defStyleAttr, defStyleRes)
        } catch (e: NoSuchMethodException) {
            // Views without the four-argument constructor take the style attribute only.
            viewClass.getConstructor(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType)
                .newInstance(context, null, defStyleAttr)
        }
    }

    fun <V : View> createView(viewClass: Class<V>, context: Context): V = create(viewClass, context)

    fun <V : View> createView(viewClass: Class<V>, context: Context, defStyleAttr: Int, defStyleRes: Int): V =
        create(viewClass, context, defStyleAttr, defStyleRes)

    fun <V : View> createStyledView(viewClass: Class<V>, context: Context, defStyleAttr: Int, defStyleRes: Int): V =
        create(viewClass, context, defStyleAttr, defStyleRes)
}

/** A view of class [V] made in [context] with the given default style. */
inline fun <reified V : View> createView(context: Context, defStyleAttr: Int, defStyleRes: Int): V =
    ViewFactory.create(V::class.java, context, defStyleAttr, defStyleRes)
