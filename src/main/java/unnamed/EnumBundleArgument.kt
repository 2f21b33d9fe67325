/*
 * Stores an enum in a Bundle as its ordinal and restores it by finding the constant of klass with
 * that ordinal.
 */
package unnamed

import android.os.Bundle
import kotlin.reflect.KClass

open class EnumBundleArgument<T : Enum<T>> (
    override val key: String,
    val klass: KClass<T>
) : BundleArgument<T> {

    override fun put(bundle: Bundle, value: T) {
        bundle.putInt(
            key,
            value.ordinal
        )
    }

    override fun get(bundle: Bundle): T {
        // If the key is absent, getInt returns 0, which restores the first constant.
        val ordinal = bundle.getInt(key)
        return klass.java.enumConstants?.find { it.ordinal == ordinal } ?: error("can't get required enum $key")
    }
}
