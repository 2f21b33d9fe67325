package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * A value kept in a [Bundle] under [key]: the arguments and results of the provider's methods travel so.
 */
interface BundleKey<T> {
    val key: String

    fun get(bundle: Bundle): T

    fun put(bundle: Bundle, value: T)

    fun getValue(bundle: Bundle): T = get(bundle)

    fun putValue(bundle: Bundle, value: T) = put(bundle, value)
}

/** The key a method's result travels under. */
typealias ResultType<T> = BundleKey<T>

/** The result of methods that return nothing: nothing is written. */
object UnitKey : BundleKey<Unit> {
    override val key: String = "unit"

    override fun get(bundle: Bundle) = Unit

    override fun put(bundle: Bundle, value: Unit) {
    }
}

/** One argument of a method: a value that writes itself into the method's bundle. */
abstract class KeyedArgument<T> {
    abstract val value: T

    abstract fun fillBundle(bundle: Bundle)
}

/** An argument of a method, passed by the caller, written under [key]. */
open class MethodParameter<T>(val key: BundleKey<T>, override val value: T) : KeyedArgument<T>() {
    override fun fillBundle(bundle: Bundle) = key.put(bundle, value)
}

/** An argument of a method that carries a request's value, written under [key]. */
open class KeyedRequest<T>(val key: BundleKey<T>, override val value: T) : KeyedArgument<T>() {
    override fun fillBundle(bundle: Bundle) = key.put(bundle, value)
}
