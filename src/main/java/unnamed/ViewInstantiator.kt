package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** Makes a view of a class the view builders have no direct constructor call for, by its constructors. */
object ViewInstantiator {
    @JvmStatic
    fun <V : View> newView(viewClass: Class<V>, context: Context): V =
        viewClass.getConstructor(Context::class.java).newInstance(context)

    @JvmStatic
    fun <V : View> newStyledView(viewClass: Class<V>, context: Context, defStyleAttr: Int, defStyleRes: Int): V =
        viewClass.getConstructor(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            .newInstance(context, null, defStyleAttr, defStyleRes)
}
